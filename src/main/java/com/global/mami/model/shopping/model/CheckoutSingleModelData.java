/*
 * Single-item checkout payload: address, bonuses and goods, with most amounts as strings and
 * discount values as floats.
 */
package com.global.mami.model.shopping.model;

import com.global.mami.model.address.model.AddressInfo;
import com.global.mami.model.me.model.BonusInfo;

import java.util.List;

public class CheckoutSingleModelData {
    public int code;
    public AddressInfo consignee;
    public String pavilion_discount_formated, pavilion_discount, goods_amount, pay_money, shipping_money, selected_des, is_get_gift_link;
    public float discount, prime_zhe_sheng;
    public int is_get_gift, is_get_gift_check;
    public List<BonusInfo> bonus_list;
    /**
     * Holds the one item being bought, alongside the buying_goods list.
     */
    public SingleGoods goodsinfo;
    public List<SingleGoods> buying_goods;


}
