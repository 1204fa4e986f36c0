/*
 * Response carrying share text: status, message and time, and a DataBean with title, link, image
 * and content. All of it is Serializable, so the whole response can be serialized.
 */
package com.global.mami.model.social.model;

import java.io.Serializable;

public class ShareModel implements Serializable {

    public int code;
    public DataBean data;
    public String msg;
    public String time;

    public static class DataBean implements Serializable {

        public String title;
        public String link;
        public String image;
        public String content;
    }
}
