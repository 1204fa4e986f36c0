/*
 * Response carrying share data for one item: status, message and time, and a DataBean whose
 * ShareBean holds titles, images, links, a code URL and user fields.
 */
package com.global.mami.model.social.model;

import java.io.Serializable;

public class ShareDynamicBean implements Serializable {

    public int code;
    public DataBean data;
    public String msg;
    public String time;

    /**
     * Each nested class also implements Serializable. Without that, serializing the outer bean
     * would throw NotSerializableException when it reaches data or share.
     */
    public static class DataBean implements Serializable{

        public ShareBean share;

        public static class ShareBean implements Serializable{
            public String share_bg;
            public String share_img;
            public String share_title;
            public String share_url;
            public String tip;
            public String book_name;
            public String book_title;
            public String image;
            public String share_icon;
            public String share_content;
            public String share_link;
            public String code_url;
            public String picture_left;
            public String join_time;
            public String user_photo;
            public String user_name;
            public String vip_img;
        }
    }
}
