/*
 * Order completion response whose payload is a PayOderData from the me package.
 */
package com.global.mami.model.shopping.model;

import com.global.mami.model.me.model.PayOderData;

public class OrderDoneModel {

    public int code;
    public String msg;
    public PayOderData data;
}
