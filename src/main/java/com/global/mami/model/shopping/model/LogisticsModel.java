/*
 * Shipment tracking response: data.course_list holds entries, each with its text and time.
 */
package com.global.mami.model.shopping.model;

import java.util.List;

public class LogisticsModel {

    public int code;
    public String msg;
    /**
     * Top-level time, kept apart from each entry's own time.
     */
    public String time;
    public DataBean data;

    public static class DataBean {

        public List<CourseListBean> course_list;

        public static class CourseListBean {
            public String context;
            public String time;
        }
    }
}
