/*
 * Response wrapper for one page of category books: status code, message, time, and data with
 * paging counts.
 */
package com.global.mami.model.shop.model;

import java.util.List;

public class ClassifyBookModel {

    public int code;
    public String msg;
    public DataBean data;
    public String time;

    public static class DataBean {

        public String title;
        public int count;
        public String empty_img;
        public int page_count;
        public List<BookGoods> book_list;

    }
}
