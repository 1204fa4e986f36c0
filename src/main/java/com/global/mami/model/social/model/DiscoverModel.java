/*
 * Response for the discover page: status, message and time, and a DataBean with a page count,
 * header strings, DiscoverBean items and TopicBean topics.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class DiscoverModel {

    public int code;

    public DataBean data;
    public String msg;
    public String time;


    public static class DataBean {

        public int pagecount;
        public String empty_img;
        public String title;
        public String avatar;
        public String base_str;

        public List<DiscoverBean> list;
        public List<TopicBean> topic_list;
    }


    /**
     * TopicBean is nested in DiscoverModel rather than in DataBean, though here only
     * DataBean.topic_list uses it. topic_people is a String, not a number.
     */
    public static class TopicBean {

        public int topic_id;
        public String topic_name;

        public String topic_icon;
        public String topic_people;
        public String topic_form_icon1;
    }
}
