/*
 * One subcategory entry: id, two names, a url and a logo.
 */
package com.global.mami.model.search.model;

/**
 * 分类一
 * */
public class SearchCatModel {

    public String cat_id;
    public String cat_name;
    public String cat_ename;
    public String url;
    public String cat_logo;
}
