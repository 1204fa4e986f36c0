/*
 * Coupon payload with the coupon list, a page title and an empty-state image path.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class BonusData {
    public List<BonusInfo> bonus_list;
    public String title;
    public String empty_img;
}
