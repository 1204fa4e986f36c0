/*
 * Response envelope for the book goods details request, wrapping a GoodsData payload.
 */
package com.global.mami.model.book.model;

public class GoodsModel {

    public int code;
    public String msg;
    public GoodsData data;
    public String time;


}
