/*
 * Reading-record response whose data is a RecordDetailModel: a title, a description, a background
 * image path, calendar_list and a set of int counters.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class LearnRecordModel {


    /**
     * msg : Success
     * code : 1
     * data : {"title":"可丽猫智能儿童阅读机器人Pro_Mini2","des":"","calendar_list":["1601884800"],"complete_read_count":0,"join_days":0,"read_count":0,"readtime_sum":0,"today_readtime":0,"continuous_read":0,"background_img":"/temp/20201022/20065584985635.png"}
     * time : 1603352779
     */

    public String msg;
    public int code;
    public RecordDetailModel data;
    public String time;

    public static class RecordDetailModel {
        /**
         * title : 可丽猫智能儿童阅读机器人Pro_Mini2
         * des :
         * calendar_list : ["1601884800"]
         * complete_read_count : 0
         * join_days : 0
         * read_count : 0
         * readtime_sum : 0
         * today_readtime : 0
         * continuous_read : 0
         * background_img : /temp/20201022/20065584985635.png
         */

        public String title;
        public String background_img;
        /**
         * calendar_list holds its entries as strings, so any date use has to parse them first.
         */
        public List<String> calendar_list;
        public int complete_read_count;
        public int continuous_read; //连续学习
        public String des;
        public int join_days; //陪伴时长
        public int read_count;
        /**
         * The time counters are plain ints with no unit given in this code; readtime_sum and
         * today_readtime are both 0 in the sample.
         */
        public int readtime_sum;
        public int today_readtime;
    }
}
