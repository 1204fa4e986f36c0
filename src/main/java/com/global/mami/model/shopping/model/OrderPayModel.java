/*
 * Payment step data: success texts, order details, payment entries and region strings.
 */
package com.global.mami.model.shopping.model;

public class OrderPayModel {
    public int can_join_inflow;
    public String success_title, success_desc1, success_desc2, success_button, payment_alipay, wenjuan_button, wenjuan_message, payment_tokio, country, province, city, district;
    public OrderPayOrderDetailModel order;
    public PaymentModel payment;
    public PaymentWeXin payment_wx;
}
