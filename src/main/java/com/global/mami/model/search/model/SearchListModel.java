/*
 * List response: status, list id, mark value, a top image in single and list form, and class
 * sections.
 */
package com.global.mami.model.search.model;

import java.util.List;

public class SearchListModel {

    public String status;
    public int list_id;
    public String mark_value;
    public SearchTopImageModel top_image;
    public List<SearchTopImageModel> top_imagev2;
    public List<SearchClassModel> class_list;
}
