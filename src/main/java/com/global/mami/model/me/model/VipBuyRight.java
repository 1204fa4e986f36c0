/*
 * One VIP benefit: a description, an icon name, an icon image path and a link.
 */
package com.global.mami.model.me.model;

public class VipBuyRight {
    public String description;
    public String icon_cname;
    public String icon_logo;
    public String link;
}
