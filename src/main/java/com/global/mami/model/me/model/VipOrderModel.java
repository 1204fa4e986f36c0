/*
 * Response envelope pairing an int code with the created order's VipOrderData.
 */
package com.global.mami.model.me.model;

public class VipOrderModel {
    public int code;
    public VipOrderData data;
}
