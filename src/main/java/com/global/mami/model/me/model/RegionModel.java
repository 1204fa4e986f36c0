/*
 * Region-list response. DataBean holds a type int and the regions list of RegionInfo id and name
 * pairs. The sample lists province-level regions with ids counting up from 2, plus one entry for
 * abroad.
 */
package com.global.mami.model.me.model;

import java.util.List;

/**
 * code, msg and time are mapped here, though the sample in the comment shows only data.
 */
public class RegionModel {


    /**
     * data : {"type":1,"regions":[{"region_name":"北京市","region_id":2},{"region_name":"天津市","region_id":3},{"region_name":"河北省","region_id":4},{"region_name":"山西省","region_id":5},{"region_name":"内蒙古自治区","region_id":6},{"region_name":"辽宁省","region_id":7},{"region_name":"吉林省","region_id":8},{"region_name":"黑龙江省","region_id":9},{"region_name":"上海市","region_id":10},{"region_name":"江苏省","region_id":11},{"region_name":"浙江省","region_id":12},{"region_name":"安徽省","region_id":13},{"region_name":"福建省","region_id":14},{"region_name":"江西省","region_id":15},{"region_name":"山东省","region_id":16},{"region_name":"河南省","region_id":17},{"region_name":"湖北省","region_id":18},{"region_name":"湖南省","region_id":19},{"region_name":"广东省","region_id":20},{"region_name":"广西壮族自治区","region_id":21},{"region_name":"海南省","region_id":22},{"region_name":"重庆市","region_id":23},{"region_name":"四川省","region_id":24},{"region_name":"贵州省","region_id":25},{"region_name":"云南省","region_id":26},{"region_name":"西藏自治区","region_id":27},{"region_name":"陕西省","region_id":28},{"region_name":"甘肃省","region_id":29},{"region_name":"青海省","region_id":30},{"region_name":"宁夏回族自治区","region_id":31},{"region_name":"新疆维吾尔自治区","region_id":32},{"region_name":"台湾省","region_id":33},{"region_name":"香港特别行政区","region_id":34},{"region_name":"澳门特别行政区","region_id":35},{"region_name":"国外","region_id":36}]}
     */

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    /**
     * DataBean pairs the list with a type int, which is 1 in the sample. It has no page count, so
     * the whole list arrives in one response.
     */
    public static class DataBean {
        /**
         * type : 1
         * regions : [{"region_name":"北京市","region_id":2},{"region_name":"天津市","region_id":3},{"region_name":"河北省","region_id":4},{"region_name":"山西省","region_id":5},{"region_name":"内蒙古自治区","region_id":6},{"region_name":"辽宁省","region_id":7},{"region_name":"吉林省","region_id":8},{"region_name":"黑龙江省","region_id":9},{"region_name":"上海市","region_id":10},{"region_name":"江苏省","region_id":11},{"region_name":"浙江省","region_id":12},{"region_name":"安徽省","region_id":13},{"region_name":"福建省","region_id":14},{"region_name":"江西省","region_id":15},{"region_name":"山东省","region_id":16},{"region_name":"河南省","region_id":17},{"region_name":"湖北省","region_id":18},{"region_name":"湖南省","region_id":19},{"region_name":"广东省","region_id":20},{"region_name":"广西壮族自治区","region_id":21},{"region_name":"海南省","region_id":22},{"region_name":"重庆市","region_id":23},{"region_name":"四川省","region_id":24},{"region_name":"贵州省","region_id":25},{"region_name":"云南省","region_id":26},{"region_name":"西藏自治区","region_id":27},{"region_name":"陕西省","region_id":28},{"region_name":"甘肃省","region_id":29},{"region_name":"青海省","region_id":30},{"region_name":"宁夏回族自治区","region_id":31},{"region_name":"新疆维吾尔自治区","region_id":32},{"region_name":"台湾省","region_id":33},{"region_name":"香港特别行政区","region_id":34},{"region_name":"澳门特别行政区","region_id":35},{"region_name":"国外","region_id":36}]
         */

        public int type;
        /**
         * Nothing here sorts or filters regions, so callers get the list in the order it was sent,
         * ids 2 up to 36 in the sample.
         */
        public List<RegionInfo> regions;

    }
}
