/*
 * Checkout response: status code, message and a CheckoutModelData payload.
 */
package com.global.mami.model.shopping.model;

public class CheckoutModel {
    public int code;
    public String msg;
    public CheckoutModelData data;
}
