/*
 * One module of a reading activity, identified by module_key, with image and button sizing
 * strings, a link type and book reward details.
 */
package com.global.mami.model.activity.model;

import java.util.List;

public class ReadModel {

    public int id;
    public String module_key;
    public String image;
    public String content;

    public String image_size;
    public String btn_size;
    public String btn_ratio;

    public String link_type;
    public String book_id;
    public String reward_days;
    public List<String> invite_avatar_list;
    public String type;

}
