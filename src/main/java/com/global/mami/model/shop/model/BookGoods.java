/*
 * Flat record for one book or goods item, with public fields and no logic; it appears in cart
 * groups, home page lists and category results.
 */
package com.global.mami.model.shop.model;

public class BookGoods {
    public int goods_type;
    public String image;
    public String link;
    public String market_price;
    public String shop_price;
    public String mark_img;
    public float mark_percent;
    public String des;
    public int goods_number;
    public int mark_loc;//标签位置
    public String book_desc;
    public String book_title;
    public int book_id;
    public int id;
    public String book_tag;

    public int rec_id;
    public String book_name;
    public String audio;
    public String press;
    /**
     * Integer rather than int, so on a new object an unset value reads null instead of 0;
     * default_collect below works the same way.
     */
    public Integer press_time;
    public int book_number;//隶属图书系列的序号
    public String buy_sum;//多人购买想要的数量
    public String author;
    public String author_coun;
    public String seckill_price;
    public int newcomer_activity;
    public int is_selected;
    public Integer default_collect;
    public String book_hot;
    public String mark_size;

}
