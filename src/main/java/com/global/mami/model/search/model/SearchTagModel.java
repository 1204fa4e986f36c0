/*
 * One tag entry: two names, logo, url and a display style code.
 */
package com.global.mami.model.search.model;

public class SearchTagModel {

    public String tag_cname;
    public String tag_ename;
    public String logo;
    public String url;
    public int show_style;
}
