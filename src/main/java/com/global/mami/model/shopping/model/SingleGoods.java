/*
 * One goods line in an order or checkout; its button list uses the aftersale Button class.
 */
package com.global.mami.model.shopping.model;

import com.global.mami.kotlin.aftersale.Button;

import java.util.List;

public class SingleGoods {
    public int id,goods_id, goods_type, user_id, back_id, book_id, buy_number;
    public List<Button> button;
    /**
     * Quantities and prices are strings here, while the ids above are ints.
     */
    public String goods_number, goods_price, subtotal, image, book_number, shop_price, book_name, market_price,goods_name,merchant_name;
}
