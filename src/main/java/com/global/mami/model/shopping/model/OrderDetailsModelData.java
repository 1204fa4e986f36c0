/*
 * One order's details: ids, end and current timestamps as longs, and money as floats.
 */
package com.global.mami.model.shopping.model;

import com.global.mami.model.me.model.BonusInfo;

import java.util.List;

public class OrderDetailsModelData {
    public int pay_id, address_id;
    public long timestamp_end, timestamp_current;
    public float discount_money, discount_money_mj, pay_money;

    /**
     * Action buttons, goods lines and bonuses; the address and status fields below are all
     * strings.
     */
    public List<ButtonModel> button;
    public List<SingleGoods> goods_list;
    public List<BonusInfo> bonus_list;

    public String order_sn, status, tel, is_default, city, address,
            status_desc, shipping_money, add_time, order_cancel_ts, confirm_time,
            express_code, district, end_time, consignee, province, logistics_name, goods_amount, goods_number;

}
