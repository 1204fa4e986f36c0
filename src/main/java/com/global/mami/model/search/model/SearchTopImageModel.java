/*
 * A top image with its link url and a start_date value.
 */
package com.global.mami.model.search.model;

public class SearchTopImageModel {

    public String image;
    public String url;
    public long start_date;
}
