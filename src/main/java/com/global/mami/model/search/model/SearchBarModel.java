/*
 * Bar response: status, mark value and the list of bar entries.
 */
package com.global.mami.model.search.model;

import java.util.List;

public class SearchBarModel {

    public String status;
    public String mark_value;
    public List<SearchBarItemModel> bar_list;
}
