/*
 * Response wrapper for a ranking screen: one ranking with its books, a header image, and a list of
 * other ranking types, each identified by list_id.
 */
package com.global.mami.model.shop.model;

import java.util.List;

public class RankListModel {

    public int code;
    public String msg;
    public DataBean data;
    public String time;

    public static class DataBean {
        /**
         * No SerializedName here, so with name-based JSON mapping the exact capitalized field
         * names are the keys.
         */
        public PopularListBean Popular_list;
        public String Popular_img;
        public List<PopularTypeBean> Popular_type;

        public static class PopularListBean {
            public int list_id;
            public String title;
            public String img;
            public String book_id;
            public List<BookBean> book_list;

        }

        public static class PopularTypeBean {

            public String img;
            public String book_id;
            public int list_id;
            public String title;
        }
    }
}
