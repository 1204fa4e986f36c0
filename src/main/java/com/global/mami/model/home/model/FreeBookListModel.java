/*
 * Holds a free book list reply whose data block has a title, a description and a background image
 * over a list of BookInfo entries from the book package.
 */
package com.global.mami.model.home.model;

import com.global.mami.model.book.model.BookInfo;

import java.util.List;

public class FreeBookListModel {

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {

        public String title;
        public String des;
        public String bg_img;
        public List<BookInfo> book_list;
    }
}
