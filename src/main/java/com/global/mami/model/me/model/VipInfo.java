/*
 * Membership display data held in public fields: images, texts, colors and button labels, plus an
 * interests list. Its entries have the same three fields as VipHomeModel's InterestsListBean but
 * are a separate type.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class VipInfo {

    public String vip_background_img;
    public String vip_arrow_img;
    public String vip_img;
    public String vip_text;
    public String vip_button;
    public String text_color;
    public String title_color;
    public String button_prompt;
    public String vip_button_img;
    public String equity_title;
    public List<InterestsBean> interests;

    public static class InterestsBean {
        public String icon_logo;
        public String icon_cname;
        public String link;
    }
}
