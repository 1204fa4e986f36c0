/*
 * One hot word entry: id, display name and url.
 */
package com.global.mami.model.search.model;

public class SearchHotWordItemModel {

    public int id;
    public String name;
    public String url;
}
