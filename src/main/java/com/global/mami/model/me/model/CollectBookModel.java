/*
 * Paged book-list response. DataBean carries a title, an empty-state image path, the page count
 * and the page's BookHomeBean entries, the same type that CollectBookHolder binds.
 */
package com.global.mami.model.me.model;

import com.global.mami.model.home.model.BookHomeBean;

import java.util.List;

/**
 * Class Note:
 * 全部书籍集合的例子
 */

public class CollectBookModel {

    public String msg;
    public int code;
    public CollectBookModel.DataBean data;
    public String time;

    public static class DataBean {

        public String title;
        public String empty_img;
        public int pagecount;
        public List<BookHomeBean> list;

    }
}
