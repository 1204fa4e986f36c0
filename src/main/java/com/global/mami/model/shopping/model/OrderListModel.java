/*
 * Order list response: code, message and an OrderListData payload.
 */
package com.global.mami.model.shopping.model;

public class OrderListModel {
    public int code;
    public String msg;
    public OrderListData data;
}
