/*
 * One category entry with its name, numeric id and image.
 */
package com.global.mami.model.shop.model;

public class ClassifyBean {
    public String name;
    public int id;
    public String img;
}
