/*
 * One topic with look and join counters, ids, name, icon, description, the photos of joined users,
 * and the viewer's follow flag.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class Topic {
    public int default_attention;

    public int join_count;
    public int look_count;
    public int default_look;
    public int true_look;

    /**
     * id and topic_id are separate ints. Nothing here says which one is set or whether they match.
     */
    public int id;
    public int topic_id;

    public String topic_name;

    public String topic_icon;
    public String topic_des;

    public List<TopicJoinPhoto> topic_join_photo;
    public int is_topic_attention;
    public int attention_count;
    public int dynamic_count;
}
