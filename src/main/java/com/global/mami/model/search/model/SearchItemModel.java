/*
 * One category entry: id and two names, subcategories in two shapes, hot brands, hot word groups,
 * and an isSelected flag kept alongside the response fields.
 */
package com.global.mami.model.search.model;

import java.util.List;

public class SearchItemModel {

    public String cat_id;
    public String cat_name;
    public String cat_ename;
    public List<SearchCatModel> sub_cat;
    public List<SearchCatModel_v2> sub_cat_v2;
    public List<SearchBrandModel> hot_brand;
    public List<SearchHotWordModel> hotword;
    public boolean isSelected;
}
