/*
 * Response for a single chart: status, message and time, and a DataBean with the chart id, texts,
 * images and its BookHomeBean books.
 */
package com.global.mami.model.social.model;

import com.global.mami.model.home.model.BookHomeBean;

import java.util.List;

public class ChartsDetailsModel {

    public int code;


    public DataBean data;
    public String msg;
    public String time;

    public static class DataBean {

        public int list_id;

        public String title;
        public String tip;
        public String cover;
        /**
         * book_id is a String here but an int in BookSearchResultModel, so comparing the two needs
         * a conversion.
         */
        public String book_id;
        public String img;

        public List<BookHomeBean> book_list;
    }
}
