/*
 * Full detail of one post: content, images, counters, the viewer's like, collect and follow flags,
 * author fields, topic, and a list of image labels.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class DetailsBean {

    public String content;
    public String img_path;
    public int look;
    public int share;
    /**
     * Several counters come in pairs, such as share and share_number or collect and
     * collect_number. Each is a separate int, and nothing here keeps a pair in step.
     */
    public int share_number;
    public int collect;
    public int collect_number;
    public int is_collect;
    public int img_count;
    public String img_lable;
    public int is_thumb;
    public int is_attention;
    public int thumbs;
    public int thumbsup_number;
    public int comment_number;
    public String show_time;
    public String title;
    public String name;
    public String certificat_icon;
    public String photo;
    public String user_status;
    public int author_id;
    public int content_id;
    public String add_time;
    public String status_des;
    public int is_myself;
    public String position;
    /**
     * img_arr is a List here, while AttentionDynamic and VideoDetails declare a field with the
     * same name as a String array.
     */
    public List<String> img_arr;
    public List<LabelBean> lable_arr;


    public int audit_status;
    public int topic_id;
    public String topic_name;

    public String user_name;


    /**
     * One label placed on an image: id, type, name, a dot position, width and height rates as
     * doubles, an icon, an image number and a link.
     */
    public static class LabelBean {

        public String lable_id;
        public int lable_type;
        public String lable_name;
        public int dot_position;
        public double wight_rate;
        public double height_rate;
        public String type_icon;
        public int img_num;
        public String type_name;
        public String link;
    }
}
