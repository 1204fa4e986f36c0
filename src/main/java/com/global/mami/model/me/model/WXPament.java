/*
 * Six String payment fields, timestamp included, carried as VipOrderPayData.payment_wx.
 */
package com.global.mami.model.me.model;

public class WXPament {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
