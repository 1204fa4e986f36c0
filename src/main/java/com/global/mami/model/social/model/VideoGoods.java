/*
 * One product linked to a video: name, id, price and thumbnail as strings, plus zys and an int
 * goods_gc.
 */
package com.global.mami.model.social.model;

public class VideoGoods {

    public String goods_name;
    public String goods_id;
    public String shop_price;
    public String goods_thumb;
    public String zys;
    public int goods_gc;

}
