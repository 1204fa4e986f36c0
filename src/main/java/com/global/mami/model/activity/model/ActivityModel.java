/*
 * Header of a reading activity, carried in ReadActivityData, with cover and top-bar colour
 * strings.
 */
package com.global.mami.model.activity.model;

public class ActivityModel {
    public int id;
    public String title;
    public String cover_image;
    public String cover_size;
    public String nav_top_color;
}
