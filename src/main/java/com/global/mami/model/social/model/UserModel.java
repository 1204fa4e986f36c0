/*
 * Profile and relation data for one user: name, photo, phone, status strings, counts, and flags
 * for self, follow, block and official. It is Serializable, so it can be passed whole.
 */
package com.global.mami.model.social.model;

import java.io.Serializable;

public class UserModel implements Serializable {

    public int is_myself;
    public String certificat_icon;
    public String name;
    public String photo;
    public int user_id;
    public String mobile_phone;
    public String user_status;
    public String address;
    public String status;
    public String user_des;
    public int thumb_collect;
    public int community;
    public int attention;
    public int is_attention;

    public int is_have_knowledge;
    /**
     * attention_user_id, ta_user_id and author_id sit beside user_id as separate fields. Nothing
     * here ties their values together.
     */
    public int attention_user_id;
    public int is_block;
    public int is_official;
    public int ta_user_id;
    public int author_id;
    public int fans;
}
