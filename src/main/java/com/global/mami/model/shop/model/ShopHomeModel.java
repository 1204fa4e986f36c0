/*
 * Response wrapper for the shop home page: top and activity images, type icons, ranking lists,
 * several BookGoods lists and a page count.
 */
package com.global.mami.model.shop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopHomeModel {

    public Integer code;
    public String msg;
    public DataBean data;
    public String time;

    public static class DataBean {

        public long seckill_endtime;
        public String input_value;
        public String invite_img;
        public int invite_eligibility;
        public List<CntralImg> activity_img;
        public List<Home_icon> shop_type;
        /**
         * Gson maps the key Popular_list onto this lower-case field, so the Java name can differ
         * from the key.
         */
        @SerializedName("Popular_list")
        public List<PopularListBean> popular_list;
        public List<TopImgBean> top_img;
        public List<BookGoods> miao_list;
        public List<BookGoods> recommend_book_list;
        public List<BookGoods> recommend_list;
        public int page_count;

        public static class CntralImg {
            public String img;
            public String link;
            public String size;

        }

        public static class TopImgBean {
            public String image;
            public String link;
            public String size;
        }

        public static class PopularListBean {

            public int list_id;
            public String title;
            public String img;
            /**
             * A String here, while BookGoods and BookBean hold book_id as an int.
             */
            public String book_id;
            public int time;//开始的时间戳
            public List<BookGoods> book_list;

        }
    }
}
