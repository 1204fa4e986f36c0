/*
 * Single-item checkout response: code, message and a CheckoutSingleModelData payload.
 */
package com.global.mami.model.shopping.model;

public class CheckoutSingleModel {
    public int code;
    public String msg;
    public CheckoutSingleModelData data;
}
