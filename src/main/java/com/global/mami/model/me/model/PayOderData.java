/*
 * Payment order record. pay_money is a float that sits beside the formatted pay_money_formated
 * string. add_time and pay_end_time are longs, while order_cancel_ts is a String.
 */
package com.global.mami.model.me.model;

public class PayOderData {
    public String pay_money_formated;
    public String order_sn;
    public String extension_code;
    public String shipping_status;
    public long add_time;
    public int order_id;
    public String pay_status;
    public float pay_money;
    public String order_cancel_ts; //支付倒计时 （单位：s）
    public long pay_end_time; //支付截止时间（时间戳）

}
