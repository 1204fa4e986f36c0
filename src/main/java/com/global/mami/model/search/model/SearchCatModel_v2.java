/*
 * Subcategory entry in a second shape: name, logo, stage and url.
 */
package com.global.mami.model.search.model;

public class SearchCatModel_v2 {

    public String cat_name;
    public String cat_logo;
    public String cat_stage;
    public String url;
}
