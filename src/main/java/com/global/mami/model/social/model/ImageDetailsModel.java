/*
 * Response for one image post: status, message and time, and a DataBean with author, text,
 * counters, like and collect flags, a BookGoods entry, comments and sized images.
 */
package com.global.mami.model.social.model;

import com.global.mami.model.shop.model.BookGoods;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsModel {

    public int code;

    public DataBean data;
    public String msg;
    public String time;

    public static class DataBean {

        public String avatar;
        public int status;
        public int collect_count;
        /**
         * comment_count1 is an int and comment_count is a String. They are separate fields, so
         * code that reads one does not see the other.
         */
        public int comment_count1;
        public String comment_count;
        public String content;
        public int is_like;
        public String title;
        public BookGoods book_info;
        public String video;
        public int topic_id;
        public String nickname;
        public int is_myself;
        public int is_collect;
        public int condition_id;
        public int user_id;
        public String topic;
        public int like_count;
        public List<CommentBean> comment_list;
        /**
         * Each ImageInfo carries a width and height, so a view can be sized before its image
         * loads.
         */
        public ArrayList<ImageInfo> images;
    }
}
