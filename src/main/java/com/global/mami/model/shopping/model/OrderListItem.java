/*
 * One order in the list: ids and status, its goods and action buttons.
 */
package com.global.mami.model.shopping.model;

import java.util.List;

public class OrderListItem {
    public int order_status, order_id;
    public float pay_money;
    /**
     * Times are longs, while the money shown is a float pay_money plus string fields.
     */
    public long add_time, timestamp_current, timestamp_end, pay_end_time;
    public List<SingleGoods> goods_info;
    public List<ButtonModel> button;
    public String order_sn, pay_status, goods_num, shipping_status, merchant_name, actually_pay, status_desc, shipping_money, order_cancel_ts;
}
