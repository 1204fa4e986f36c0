/*
 * One page of video comments with the total count, the current user's photo and name, and a page
 * count, on top of BaseModel's fields.
 */
package com.global.mami.model.social.model;

import com.global.mami.app.BaseModel;

import java.util.List;

public class VideoCommentModel extends BaseModel {

    public int comment_count;
    public String my_photo;
    public int page_count;
    public String my_name;
    public List<CommentBean> comment_list;

}
