/*
 * Describes an empty-state block: an is_use flag, an id, texts and a background image.
 */
package com.global.mami.model.social.model;

public class EmptyModel {

    public int is_use;
    public int id;
    public String title;
    public String name;
    public String des;
    public String bg_img;
}
