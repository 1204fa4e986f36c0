/*
 * One reply: the replier's id, avatar and nickname, plus a second avatar, nickname and user id
 * under the b prefix. It also holds text, time and like state, and is Serializable so CommentBean
 * can serialize it.
 */
package com.global.mami.model.social.model;

import java.io.Serializable;

public class ReplyBean implements Serializable {

    public int id;
    public int user_id;
    public String avatar;
    public String nickname;
    public String bavatar;
    public String bnickname;
    public String comment_area;
    public String createtime;
    public int is_like;
    public int like_count;
    public int buser_id;
    public int reply_status;
    public int is_myself;
}
