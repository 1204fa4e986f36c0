/*
 * Four string fields for a payment request, timestamp included.
 */
package com.global.mami.model.shopping.model;

public class PaymentWeXin {
    public String noncestr, prepayid, sign, timestamp;
}
