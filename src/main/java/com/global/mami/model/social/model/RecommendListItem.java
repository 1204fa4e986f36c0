/*
 * One recommended user with photo, certificat_icon, name, a follow flag and a list of
 * AttentionDynamic posts.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class RecommendListItem {
    public int user_id;
    public String photo;
    public String certificat_icon;
    public String name;
    public int is_attention;
    public List<AttentionDynamic> dynamic;

}
