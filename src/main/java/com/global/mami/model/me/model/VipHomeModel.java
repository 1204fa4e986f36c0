/*
 * Holds the membership home screen response as plain public fields with no logic. A top-level
 * envelope of code, msg and time wraps a DataBean, which groups the user's info, grade progress,
 * purchase records, offered plans, rights and gift books into nested static classes. Nothing is
 * computed here, and callers read the fields directly. Any list or nested object not filled in
 * stays null, which is the Java default for object fields.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class VipHomeModel {

    /**
     * Status of the response as an int. It is not checked or interpreted anywhere in this class.
     */
    public int code;
    public DataBean data;
    public String time;
    public String msg;


    /**
     * Payload of the response. Because every nested holder is a static class, its instances can be
     * created without a DataBean.
     */
    public static class DataBean {

        public UserInfoBean user_info;
        /**
         * is_gift is an int, not a boolean, so any flag check must compare its value explicitly.
         */
        public int is_gift;
        /**
         * Delivery address record. The nested type name starts in lowercase, so refer to it
         * exactly as consigneeModel.
         */
        public consigneeModel consignee;
        public String equity_title;
        public String vip_background_img;
        public String vip_button_img;
        public String button_text;
        public String button_tip;
        public GradeBean user_gradetails;
        public List<VipRecordModel> order_list;
        public List<RightsListBean> rights_list;
        public List<InterestsListBean> interests_list;
        public List<PrimeStdModel> prime_std;
        public List<BookModel> gift_booklist;


        public static class consigneeModel {
            public String consignee;
            public String tel;
            public String address;
            public int address_id;
            public int user_id;
            public String province_name;
            public String city_name;
            public String district_name;
            public int is_default;
            public int is_check;
        }

        /**
         * Purchase record. Here prime_id and prime_amount are Strings, while
         * PrimeStdModel.prime_id is an int, so values from the two classes need converting before
         * they are compared.
         */
        public static class VipRecordModel {
            public String prime_id;
            public String order_sn;
            public String pay_time;
            public String prime_amount;
            public String order_status;
            public String prime_name;
        }

        public static class UserInfoBean {
            public String user_name;
            public String avatar;
            public int is_vip;
            public String vip_img;
            public String vip_text;
            public String vip_button;
            public String button_prompt;
        }

        /**
         * Plan offered for purchase. Every price and rate is held as a String, so any arithmetic
         * or sorting needs parsing first, while prime_id is an int.
         */
        public static class PrimeStdModel {
            public int prime_id;
            public String prime_name;
            public String prime_desc;
            public String prime_desc2;
            public String prime_price;
            public String prime_norm_price;
            public String prime_orig_price;
            public String prime_effective;
            public String prime_type;
            public String check_type;
            public String prime_rate;
            public String prime_rate_desc;
        }

        /**
         * Grade progress. user_grade and gradetails are ints, and each grade_list entry carries
         * its own int grade.
         */
        public static class GradeBean {
            public int user_grade;
            public int gradetails;
            public String size;
            public List<GradeListBean> grade_list;

            /**
             * Display data for one grade level. Counts and sums such as book_sum and sheng_sum are
             * Strings, while experience, is_show and is_get are ints.
             */
            public static class GradeListBean {
                public int grade;
                public String color;
                public String image;
                public String img;
                public String bg_img;
                public String book_sum;
                public String book_sheng;
                public String goods_sum;
                public String goods_order_sheng;
                public String text_color;
                public String sheng_sum;
                public int experience;
                public int is_show;
                public int is_get;
                public String vip_img;
                public String progress_bgcolor;
                public String progress_color;
                public String arrow_img;
                public String gradetails_text;
                public String equity_title;
            }
        }

        /**
         * Repeats the icon_logo, icon_cname and link fields of InterestsListBean and adds img and
         * description. The two are separate types, so neither can be passed where the other is
         * expected.
         */
        public static class RightsListBean {
            public String img;
            public String icon_logo;
            public String icon_cname;
            public String description;
            public String link;
        }

        public static class InterestsListBean {
            public String icon_logo;
            public String icon_cname;
            public String link;
        }

        /**
         * Gift book entry, where book_id is an int while shop_price is a String.
         */
        public static class BookModel {
            public String image;
            public int book_id;
            public String shop_price;
            public String book_name;
            public String book_title;
        }
    }
}
