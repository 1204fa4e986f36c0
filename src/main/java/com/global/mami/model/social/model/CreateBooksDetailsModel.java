/*
 * Response for a user-created book list: status, message and time, and a DataBean with list info,
 * owner name and avatar, a book count and the books.
 */
package com.global.mami.model.social.model;

import com.global.mami.model.home.model.BookHomeBean;

import java.util.List;

public class CreateBooksDetailsModel {

    public int code;

    public DataBean data;
    public String msg;
    public String time;

    public static class DataBean {

        public ListInfoBean list_info;
        public String user_name;
        public String user_avatar;
        /**
         * book_count is a String, so it must be parsed before any arithmetic.
         */
        public String book_count;
        public List<BookHomeBean> book_info;


        /**
         * Holds the list's id, title, description and cover image strings.
         */
        public static class ListInfoBean {

            public int id;
            public String title;
            public String description;
            public List<String> book_img;
        }

    }
}
