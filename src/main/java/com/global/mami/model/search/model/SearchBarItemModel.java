/*
 * One bar entry with an integer id, name and image.
 */
package com.global.mami.model.search.model;

public class SearchBarItemModel {

    public int id;
    public String name;
    public String img;
}
