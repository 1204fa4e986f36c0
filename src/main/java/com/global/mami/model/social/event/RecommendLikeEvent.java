/*
 * Like and collect update for one row, matched to that row by both position and condition_id.
 */
package com.global.mami.model.social.event;

public class RecommendLikeEvent {
    public int position;
    public int condition_id;
    public int supports;
    public int is_supported;
    public int collect_num;
    public int is_collected;
}
