/*
 * Response carrying a list of plain label strings and an Empty block, both under data.
 */
package com.global.mami.model.me.model;

import java.util.List;

/**
 * Class Note:
 * 根据用户去爱好，去收藏书籍例子
 */

public class CollectNumModel {


    /**
     * msg : Success
     * code : 1
     * data : {"dummy_status":{"desc":"","img":"/temp/20201111/20833135212811.png"},"list":["爱心","性能","综合","人气","孕期","幼儿"]}
     * time : 1589509832
     */

    public String msg;
    public int code;
    public String time;
    public DataBean data;


    /**
     * Empty is the dummy_status object: an image path and a description for an empty state.
     */
    public static class Empty{
        public String img;
        public String desc;
    }

    public static class DataBean {
        public Empty dummy_status;
        public List<String> list;
    }
}
