/*
 * Browsing-history response grouped by tag. DataBean holds the title, an empty-state image, the
 * page count and a list of TagInfo groups. Each TagInfo pairs a tag label with the BookHomeBean
 * entries under it, so rendering walks two levels, first groups and then books.
 */
package com.global.mami.model.me.model;

import com.global.mami.model.home.model.BookHomeBean;

import java.util.List;

/**
 * 浏览记录例子
 */
public class HistoryModel {


    /**
     * msg : Success
     * code : 1
     * data : {"title":"书籍标题","empty_img":"/temp/20200215/18151165070640.png","pagecount":10,"list":[{"tag":"2020-1月   2019年","list":[{"create_time":"1579700234","image":"","book_name":"书籍名称","book_desc":"书籍简介","collect_time":"2020-2月11"}]}]}
     * time : 1581753489
     */

    public String msg;
    public int code;
    public DataBean data;
    public String time;

    public static class DataBean {
        /**
         * title : 书籍标题
         * empty_img : /temp/20200215/18151165070640.png
         * pagecount : 10
         * list : [{"tag":"2020-1月   2019年","list":[{"create_time":"1579700234","image":"","book_name":"书籍名称","book_desc":"书籍简介","collect_time":"2020-2月11"}]}]
         */

        public String title;
        public String empty_img;
        public int pagecount;
        public String img;
        public List<TagInfo> list;

    }

    /**
     * TagInfo is nested in HistoryModel, not inside DataBean, so it is referred to as
     * HistoryModel.TagInfo.
     */
    public static class TagInfo {
        /**
         * tag : 2020-1月   2019年
         * list : [{"create_time":"1579700234","image":"","book_name":"书籍名称","book_desc":"书籍简介","collect_time":"2020-2月11"}]
         */

        public String tag;
        public List<BookHomeBean> list;

    }
}
