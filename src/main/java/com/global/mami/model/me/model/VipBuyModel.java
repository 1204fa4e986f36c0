/*
 * VIP purchase response made of an int code and a VipBuyData payload, with no msg or time field.
 */
package com.global.mami.model.me.model;

public class VipBuyModel {


    /**
     * data : {"user_info":{},"title":"开通可咖帕卡VIP，马上享受更多权益","prime_list":[{"prime_id":30,"price":"0.01","price_desc":"一天"},{"prime_id":31,"price":"9.00","price_desc":"一月"},{"prime_id":33,"price":"10.00","price_desc":"一周"}],"rights_list":[{"description":"不限时阅读","icon_cname":"circle"},{"description":"海量精品妈咪课程","icon_cname":"heat"},{"description":"智能语音助手","icon_cname":"editor"},{"description":"不限次数听儿歌","icon_cname":"music"}],"buy_botton":"￥9.00/月，立即开通","prime_status":0}
     */

    public int code;
    public VipBuyData data;
}
