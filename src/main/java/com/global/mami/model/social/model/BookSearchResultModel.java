/*
 * Response for a book search: status and message, plus a DataBean with paging, a count, an
 * empty-state image and the matching books.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class BookSearchResultModel {

    public int code;

    public DataBean data;
    public String msg;
    public String time;

    public static class DataBean {

        public int page_count;
        public String title;
        public String empty_img;
        public int count;

        public List<BookListBean> book_list;

        /**
         * A slimmer book record than BookHomeBean, with only an id, names, an image and
         * default_play.
         */
        public static class BookListBean {

            public int book_id;
            public String book_name;
            public String book_title;
            public String image;
            public String default_play;
        }
    }
}
