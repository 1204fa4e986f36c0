/*
 * Group of hot words under a category id and name.
 */
package com.global.mami.model.search.model;

import java.util.List;

public class SearchHotWordModel {
    public int cid;
    public String cname;
    public List<SearchHotWordItemModel> hotword;
}
