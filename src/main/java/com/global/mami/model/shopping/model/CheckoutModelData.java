/*
 * Cart checkout payload: delivery address, totals, the goods being bought, payment methods,
 * bonuses, and integer flags with gift link text.
 */
package com.global.mami.model.shopping.model;

import com.global.mami.model.address.model.AddressInfo;
import com.global.mami.model.me.model.BonusInfo;

import java.util.List;

public class CheckoutModelData {
    /**
     * This code is separate from the wrapper's code in CheckoutModel.
     */
    public int code, bonus_count, is_get_gift, allow_use_bonus, is_get_gift_check;
    public String shipping_money;
    public String selected_des; // 配送方式
    public String is_get_gift_link;

    public AddressInfo consignee;
    public OrderToTalModel total;
    public List<SingleGoods> buying_goods;
    public List<PaymentModel> payment_list;
    public List<BonusInfo> bonus_list;
}
