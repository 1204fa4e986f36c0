/*
 * One discover feed item: title, image strings, like and collect flags, and the author. It also
 * holds a single video string with a cover and cover_rate, plus a list of VideoList entries.
 */
package com.global.mami.model.social.model;

import java.util.ArrayList;

public class DiscoverBean {

    public String title;
    public String images;
    public String images_path;
    public int like_number;
    public int condition_id;
    public int user_id;
    public String nickname;
    public String avatar;
    public int is_collect;
    public int is_like;

    public String video;
    public String video_cover;
    public float cover_rate;



    /**
     * images_more and video_list are null until assigned.
     */
    public ArrayList<String> images_more;
    public ArrayList<VideoList> video_list;

}
