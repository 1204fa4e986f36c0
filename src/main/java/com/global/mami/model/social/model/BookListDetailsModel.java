/*
 * Response for one book list: a status code, message and time strings, and a DataBean holding the
 * list's own fields and its books.
 */
package com.global.mami.model.social.model;

import com.global.mami.model.home.model.BookHomeBean;

import java.util.List;

public class BookListDetailsModel {

    public int code;

    public DataBean data;
    public String msg;
    public String time;

    /**
     * In this payload, book_img holds plain image strings, kept separate from the BookHomeBean
     * entries in book_list.
     */
    public static class DataBean {

        public int booklist_id;

        public String title;
        public String cover;
        public String tip;

        public int is_collect;

        public int attention_count;
        public String photo;
        public String nickname;

        public List<String> book_img;

        public List<BookHomeBean> book_list;
    }
}
