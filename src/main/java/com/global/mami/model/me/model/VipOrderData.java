/*
 * Created order data. The amounts are floats, price is a String and add_time is a long, unlike the
 * String add_time in VipOrder.
 */
package com.global.mami.model.me.model;

public class VipOrderData {
    public int order_id;
    public int user_id;
    public int pay_id;
    public String order_sn;
    public float prime_amount;
    public float bonus_amount;
    public int prime_id;
    public String button_text;
    public String activity_name;
    public String price;
    public long add_time;

}
