/*
 * One book in the user's reading-activity list; reward days and invite counts arrive as strings,
 * with the invitees' avatar strings in a list.
 */
package com.global.mami.model.activity.model;

import java.util.List;

public class MyReadActivityBookInfo {
    public String book_id;
    public String book_name;
    public String book_title;
    public String book_image;

    public String reward_text;
    public String remaining_reward_days;
    public String total_reward_days;
    public String invite_count;
    public List<String> invite_avatar_list;
    public String play_button;
}
