/*
 * Order fields for the payment step; pay_id and tokio_id are ints and pay_end_time is a long.
 */
package com.global.mami.model.shopping.model;

public class OrderPayOrderDetailModel {

    public int pay_id, tokio_id;
    public long pay_end_time;

    /**
     * Every other field, including ids and amounts, arrives as a string.
     */
    public String add_time, address_id, parent_id, user_id, order_id, pay_status, mobile, order_amount_formated, order_cancel_ts,
            bonus_id, tel, address, district, country, city, province, consignee, email, bonus, discount, surplus,
            tax, invoice_no, order_sn, shipping_id, shipping_fee, order_amount;

}
