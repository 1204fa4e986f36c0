/*
 * Describes one entry of the home random recommendation list, with fields for a book (id, titles,
 * cover, audio), for a poster (user id, avatar, nickname, creation time) and for media (an image
 * list, a VideoList list, a video and its cover); cover_rate is the only float.
 */
package com.global.mami.model.home.model;

import com.global.mami.model.social.model.VideoList;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendBean {

    public int condition_id;
    public String images_path;
    public String name;
    public String catid;
    public int book_id;
    public String title;
    public String image;
    public String book_title;
    public String play_button;
    public String audio;
    public float cover_rate;
    public int user_id;
    public String createtime;
    public String avatar;
    public String nickname;
    public String author;
    public List<String> images;
    public ArrayList<VideoList> video_list;
    public String video_cover;
    public String video;
}
