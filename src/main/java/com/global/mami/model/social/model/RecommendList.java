/*
 * Section of recommended users, each a RecommendListItem with posts, plus title and sort settings.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class RecommendList {
    public int is_use_title;
    public String title_name;
    public int sort_order;
    public String model;
    public List<RecommendListItem> recommend_user;
}
