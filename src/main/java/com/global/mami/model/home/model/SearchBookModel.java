/*
 * Holds a book search reply: next to the result list and page count, the data carries recommended,
 * new and info book lists plus an Empty block with a title and image.
 */
package com.global.mami.model.home.model;

import java.util.List;

public class SearchBookModel {

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {

        public Empty empty;
        public int page_count;
        public List<BookHomeBean> list;
        public List<BookHomeBean> recommend_book_list;
        public List<BookHomeBean> new_book_list;
        public List<BookHomeBean> info_list;
    }

    /**
     * Static, so it can be built on its own without a SearchBookModel instance.
     */
    public static class Empty {
        public String title;
        public String img;
    }
}
