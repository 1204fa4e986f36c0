/*
 * Describes one book as it appears in home, recommendation and search lists, with text, cover,
 * audio and collect fields filled from the server reply.
 */
package com.global.mami.model.home.model;

public class BookHomeBean {
    public String book_desc;
    public String press;
    public String book_name;
    public String book_title;
    public String default_play;
    public String play_button;
    public String author_coun;
    public int book_id;
    public String audio;
    public String true_aplay;
    public String image;
    public int press_time;
    public int is_audio;

    public String time;
    public String want_look;
    public String ratio;
    public int default_collect;
    public int is_collect;
    public String book_tag;
    public String collect_time;
    public String author;
    public String tag;

    /**
     * Starts as false and, unlike the other fields, uses camel case, so it keeps that value unless
     * the reply carries that exact key.
     */
    public boolean isCheck;
}
