/*
 * Serializable response listing recommended topics, each with name, id and look, plus an
 * is_can_add flag held as an int.
 */
package com.global.mami.model.release.model;

import java.io.Serializable;
import java.util.List;

public class RecommendTopicModel  implements Serializable {
    public String message;
    public int is_can_add;
    public String status;
    public List<TopicListBean> topic_list;

    public static class TopicListBean  implements Serializable {
        public String topic_name;
        public int topic_id;
        public String look;


    }
}
