/*
 * Payment data: the order, a WXPament field set, a payment_alipay String and texts for a success
 * screen.
 */
package com.global.mami.model.me.model;

public class VipOrderPayData {
    public VipOrder prime_order;
    public WXPament payment_wx;
    public String payment_alipay;
    public String success_title;
    public String success_desc2;
    public String success_desc1;
    public String success_button;

}
