package com.global.mami.model.social.tagimage;

import java.io.Serializable;

/**
 * A tag placed on a note's image: its text, its kind (e.g. "商品") and the link it opens, at x/y given as
 * fractions of the image's width and height.
 */
public class TagInfoBean implements Serializable {
    private String name;
    private String type_name;
    private String url;
    private float x;
    private float y;

    public String getName() {
        return name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUrl() {
        return url;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
