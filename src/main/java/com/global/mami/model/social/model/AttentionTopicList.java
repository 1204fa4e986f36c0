/*
 * One section listing followed topics, with flags, title text and a sort position.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class AttentionTopicList {
    public String model;
    public int is_topic_more;
    public int sort_order;
    public int is_use_title;
    public String title_name;
    public List<Topic> attention_topic;
}
