/*
 * Holds a goods search reply whose data gives the hit count, the page count, a title, an image for
 * the empty case and the matching BookGoods list from the shop package.
 */
package com.global.mami.model.home.model;

import com.global.mami.model.shop.model.BookGoods;

import java.util.List;

public class GoodsSearchResultModel {

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {

        public int count;
        public int page_count;
        public String title;
        public String empty_img;
        public List<BookGoods> book_list;

    }
}
