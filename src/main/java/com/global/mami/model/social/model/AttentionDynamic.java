/*
 * Holds one feed post: author fields, text, image and video paths, like, comment and share
 * counters, and the viewer's like flag. The class has no logic.
 */
package com.global.mami.model.social.model;

import java.util.ArrayList;

public class AttentionDynamic {
    public String status;
    public String certificat_icon;
    public String photo;
    public String name;
    public int total_thumbs;
    public int total_comment;
    public int total_share;
    public int is_thumb;
    public int content_id;
    public String content;
    public String img_path;
    public String img;
    public String cover;
    public String video_path;
    public String video_cover;
    public String title;
    public String add_time;
    public float cover_rate;
    public float duration;
    /**
     * img_arr and video start as null and stay null unless assigned, so readers must check both
     * before use.
     */
    public String[] img_arr;
    public int author_id;
    public int like_number;

    public ArrayList<VideoList> video;
}
