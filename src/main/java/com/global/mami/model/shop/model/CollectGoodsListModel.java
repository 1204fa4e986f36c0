/*
 * Response wrapper for one page of collected books, with a page count, an empty-state image, a
 * title and a list of entries.
 */
package com.global.mami.model.shop.model;

import java.util.List;

public class CollectGoodsListModel {

    public int code;
    public String msg;
    public DataBean data;
    public String time;

    public static class DataBean {

        public String empty_img;
        public int pagecount;
        public String title;
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            public String book_name;
            public int book_id;
            public String image;
            public String price;
            public String collect_count;

            /**
             * Starts false on each newly built entry, so nothing is checked until code sets it.
             */
            public boolean isCheck;
        }
    }
}
