/*
 * Response for the chart index: background and title images, and a list of TopListBean charts,
 * each carrying its own books.
 */
package com.global.mami.model.social.model;

import com.global.mami.model.home.model.BookHomeBean;

import java.util.List;

public class ChartsIndexModel {

    public int code;


    public DataBean data;
    public String msg;
    public String time;

    public static class DataBean {


        public String bg_img;
        public String title_img;

        public List<TopListBean> top_list;

        /**
         * Repeats the chart fields of ChartsDetailsModel.DataBean as a separate class. A field
         * added to one does not appear in the other.
         */
        public static class TopListBean {

            public int list_id;
            public String title;
            public String cover;
            public String book_id;
            public String img;

            public List<BookHomeBean> book_list;
        }
    }
}
