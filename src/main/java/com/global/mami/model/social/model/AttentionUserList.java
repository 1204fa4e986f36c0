/*
 * One section listing followed users, with title settings, a sort position, a more flag and an
 * EmptyModel.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class AttentionUserList {
    public int is_use_title;
    public String title_name;
    public int sort_order;
    public String model;
    public EmptyModel empty;
    public int is_more;

    public List<UserModel> attention_user;


}
