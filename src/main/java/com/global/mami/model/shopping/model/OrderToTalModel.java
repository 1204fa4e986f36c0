/*
 * Checkout totals: amounts as floats, real_goods_count as an int, plus formatted strings for
 * display.
 */
package com.global.mami.model.shopping.model;

public class OrderToTalModel {

    public float amount, bonus, discount, tax_price, shipping_fee, goods_price, prime_zhe_sheng, pay_fee, bonus_fre, bonus_tax;
    public int real_goods_count;

    public String pavilion_discount_formated, pavilion_discount,
            goods_price2_formated, amount_formated, bonus_name, market_price_formated, saving_formated, shipping_fee_formated;
}
