/*
 * Cart response with a status code and the ShopGoodsData payload.
 */
package com.global.mami.model.shop.model;

public class ShopGoodsModel {
    public int code;
    public ShopGoodsData data;
}
