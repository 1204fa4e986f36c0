/*
 * Plain holder for one book's id, titles, author, price string and image.
 */
package com.global.mami.model.shop.model;

public class BookBean {
    public int book_id;
    public String book_title;
    public String author;
    public String book_name;
    public String shop_price;
    public String image;
}
