/*
 * Full detail of one video post: title, cover, author, counters, viewer flags, content, labels, an
 * image array and a VideoGoods item, on top of BaseModel's fields.
 */
package com.global.mami.model.social.model;

import com.global.mami.app.BaseModel;

public class VideoDetails extends BaseModel {

    public String title;
    public String video_cover;
    public String status_des;
    public String name;
    public String photo;
    /**
     * img_count is a String here, while DetailsBean keeps it as an int.
     */
    public String img_count;
    public String position;
    public int is_thumb;
    public int content_id;
    public String video_path;
    public String add_time;
    public int read_number;
    public int share_number;
    public int collect_number;
    public int thumbsup_number;
    public int comment_number;
    public int like_number;
    public int is_collect;
    public String content;
    public int is_comment;

    public int audit_status;
    public int author_id;
    public String cover;
    public String img_lable;
    public String[] img_arr;
    public String video_lable;
    public VideoGoods goods;

}
