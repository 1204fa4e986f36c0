/*
 * Section of recommended users as UserModel entries, with title, sort order, and show_page and
 * show_num settings.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class RecommendUserList {

    public int is_use_title;
    public int show_page;
    public int show_num;
    public int sort_order;
    public String model;
    public String title_name;

    public List<UserModel> recommend_user;

}
