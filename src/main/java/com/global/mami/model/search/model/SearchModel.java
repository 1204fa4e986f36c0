/*
 * Category list response with a helper that compares two responses by their category ids.
 */
package com.global.mami.model.search.model;

import android.text.TextUtils;

import java.util.List;

public class SearchModel {

    public String status;
    public List<SearchItemModel> category;

    /**
     * True only when both lists have the same length and equal cat_id at each index, so [a,b]
     * against [b,a] is false; both category lists must be non-null.
     */
    public boolean isEquals(SearchModel searchModel){
        if(searchModel == null) return false;
        if(searchModel.category.size() != category.size()) return false;
        for (int i = 0; i < category.size(); i++) {
            if(!TextUtils.equals(category.get(i).cat_id,searchModel.category.get(i).cat_id)){
                return false;
            }
        }
        return true;
    }

}
