/*
 * Describes one top banner image by its image, link and size strings.
 */
package com.global.mami.model.home.model;

public class TopImgBean {
    public String img;
    public String link;
    public String size;
}
