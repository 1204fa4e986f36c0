/*
 * Payment success response: result image, recommended goods and follow-up buttons.
 */
package com.global.mami.model.shopping.model;

import com.global.mami.model.shop.model.BookGoods;

import java.util.List;

public class PaySuccessModel {

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {
        public String pay_success_img;
        public List<BookGoods> recommend_list;

        public List<DataBean.ButtonBean> button;

        /**
         * Here tag is a String, unlike ButtonModel, whose tag is an int.
         */
        public static class ButtonBean {
            public String text;
            public String tag;

        }

    }
}
