/*
 * One class section: id, name, a show-name flag, more link and tags.
 */
package com.global.mami.model.search.model;

import java.util.List;

public class SearchClassModel {

    public int id;
    public String class_name;
    public int is_show_name;
    public String more_link;
    public List<SearchTagModel> tag_list;
}
