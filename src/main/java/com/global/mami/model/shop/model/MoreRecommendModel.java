/*
 * Response wrapper for one page of recommended books, plus a header image and page count.
 */
package com.global.mami.model.shop.model;

import java.util.List;

public class MoreRecommendModel {
    public Integer code;
    public String msg;
    public Data data;
    public String time;

    public static  class Data{
        public String recommend_img;
        public List<BookBean> recommend_book_list;
        public Integer page_count;
    }
}
