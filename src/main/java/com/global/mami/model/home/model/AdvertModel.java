/*
 * Holds an advert reply: a code, message and time wrap a Data block with a status, an int open
 * flag and the ads_image list, where each AdsImage gives one picture with its start and end dates,
 * link and display settings.
 */
package com.global.mami.model.home.model;

import java.io.Serializable;
import java.util.List;

public class AdvertModel implements Serializable{

    public int code;
    public String msg;
    public String time;
    public Data data;

    public static class Data implements Serializable {
        public String status;
        public int is_open;
        public List<AdsImage> ads_image;

        public static class AdsImage implements Serializable {
            public String picture;
            public String start_date;
            public String end_date;
            public String url;
            public String spec_type;
            public int is_open_single;
            public int djs;

        }
    }
}
