/*
 * One coupon as the server sends it. Money amounts, minimum spend and validity dates arrive as
 * preformatted strings, and status and is_selected are int flags with the values their comments
 * list.
 */
package com.global.mami.model.me.model;

public class BonusInfo {
    public int bonus_id;
    public String type_name;
    public String min_goods_amount;
    public String type_money;
    public int type_id;
    public String use_start_date;
    public String use_end_date;
    /**
     * 状态（-1:不可用 1:可用）
     */
    public int status;
    public String time_interval;
    public String color;
    public String name;
    /**
     * 选中 1表示选中，0 则为非选中哈
     */
    public int is_selected;
}
