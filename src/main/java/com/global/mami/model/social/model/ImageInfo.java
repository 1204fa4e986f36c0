/*
 * One image URL with its width and height as ints.
 */
package com.global.mami.model.social.model;

public class ImageInfo {
    public int width;
    public int height;
    public String image_url;
}
