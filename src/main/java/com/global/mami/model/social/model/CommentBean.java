/*
 * One comment with its author, text, like state and counts, plus nested ReplyBean replies. It is
 * Serializable, and so is ReplyBean, so a non-serializable field added here would make
 * serialization throw.
 */
package com.global.mami.model.social.model;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

    public int id;
    public int user_id;
    public String avatar;
    public String nickname;
    public String comment_area;
    public String createtime;
    public int is_like;
    public int is_myself;
    public int like_count;
    public int comment_id;
    public int reply_num;

    public List<ReplyBean> reply_list;

}
