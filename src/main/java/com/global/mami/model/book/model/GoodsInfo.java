/*
 * Details of one goods item: seckill and price fields as strings, status flags as ints, carousel
 * image lists and specification pairs.
 */
package com.global.mami.model.book.model;

import java.util.List;

public class GoodsInfo {

    public String seckill_name;
    public String seckill_price;
    public String seckill_img;
    public String seckill_endtime;
    public int book_id;
    public String image;
    public String book_title;
    public String book_name;
    public String book_desc;
    public String shop_price;
    public String list_id;
    public String list_img;
    public String list_text;
    public String press;
    /**
     * This is an int, while seckill_endtime and the price values are strings.
     */
    public int press_time;
    public String ftype_link;
    public String ftype_id;
    public String book_link_des;
    public String vip_link;
    public int book_number;
    public String buy_des;
    public String vip_des;
    public String vip_price_des;
    public String vip_button;
    public String vip_price_img;
    public String vip_price;
    //是否是优选用于是否显示 1 是 0 不是
    public int is_optional;
    //是否下架 1是下架 0 没下架
    public int is_sold;
    //是否收藏 1是 0 没
    public int is_collect;
    //作者
    public String author;
    public String rule;
    //轮播图
    public List<String> images;
    //轮播图2
    public List<String> shuffling_images2;
    //规格参数
    public List<PropertiesBean> properties;

    /**
     * One specification entry that pairs a name with its value.
     */
    public static class PropertiesBean {

        public String value;
        public String name;

    }
}
