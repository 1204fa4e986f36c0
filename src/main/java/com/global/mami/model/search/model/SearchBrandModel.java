/*
 * One brand entry: id, two name fields and a url.
 */
package com.global.mami.model.search.model;

public class SearchBrandModel {

    public String brand_id;
    public String brand_name;
    public String brand_cname;
    public String url;
}
