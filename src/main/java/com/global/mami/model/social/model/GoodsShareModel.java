package com.global.mami.model.social.model;

/**
 * One entry of a share sheet: its icon, its label and the action code the sheet switches on
 * (0 WeChat, 1 Moments, 2 share link, 5 save picture, 6 generate picture).
 */
public class GoodsShareModel {
    public int icon;
    public String name;
    public int code;

    public GoodsShareModel(int icon, String name, int code) {
        this.icon = icon;
        this.name = name;
        this.code = code;
    }
}
