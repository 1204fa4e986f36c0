/*
 * User header on the VIP page: an avatar path and a user name.
 */
package com.global.mami.model.me.model;

public class VipBuyUser {
    public String avatar;
    public String user_name;
}
