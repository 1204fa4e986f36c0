/*
 * One price option: an id, a price string and its period label.
 */
package com.global.mami.model.me.model;

public class VipBuyPrime {
    public int prime_id;
    public String price;
    public String price_desc;
}
