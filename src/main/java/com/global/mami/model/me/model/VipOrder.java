/*
 * A membership order record, where prime_amount is a float while pay_time and add_time are
 * Strings.
 */
package com.global.mami.model.me.model;

public class VipOrder {
    public int order_id;
    public int user_id;
    public int pay_id;
    public String order_status;
    public String order_sn;
    public String pay_time;
    public float prime_amount;
    public String add_time;

}
