/*
 * Order detail response: code, message and an OrderDetailsModelData payload.
 */
package com.global.mami.model.shopping.model;

public class OrderDetailsModel {

    public int code;
    public String msg;
    public OrderDetailsModelData data;

}
