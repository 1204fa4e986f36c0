/*
 * VIP purchase page data: user info, a title, the prime_info price option, the rights list, the
 * button text and the prime_status flag.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class VipBuyData {
    public VipBuyUser user_info;
    public String title;
    public VipBuyPrime prime_info;
    public List<VipBuyRight> rights_list;
    public String buy_botton;   //按钮文字
    public int prime_status; //当前会员状态 1会员有效，0会员无效
}
