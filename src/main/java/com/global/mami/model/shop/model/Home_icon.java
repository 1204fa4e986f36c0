/*
 * Icon entry listed in ShopHomeModel.shop_type, with id, name, image and link.
 */
package com.global.mami.model.shop.model;

public class Home_icon {
    public Integer id;
    public String name;
    public String img;
    public String link;
}
