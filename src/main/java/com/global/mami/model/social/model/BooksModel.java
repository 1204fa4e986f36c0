/*
 * Response wrapper for one page of BooksBean summaries, with a status code, message, time and
 * page_count.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class BooksModel {

    public int code;


    public DataBean data;
    public String msg;
    public String time;

    public static class DataBean {
        public int page_count;
        public List<BooksBean> list;


    }
}
