/*
 * Response for an account cancellation request. DataBean carries the explanatory text, an error
 * tip, the is_can_continue flag, two choice labels, a button label, a link path and a list of
 * ContentBean items.
 */
package com.global.mami.model.me.model;

import java.util.List;

/**
 * 注销账户，返回的数据模型
 */
public class LogOutModel {

    /**
     * code : 0
     * msg : Success.
     * time : 1592554454
     * data : {"big_title":"抱歉，您目前还有签约中的服务，现在注销会对您当前使用的服务造成不可修复的影响，建议您在服务完结后进行操作，我们遗憾能为您一路相伴，期待您未来再次使用可咖帕卡！您当前还在以下的合约未结束：","error_tip":"","is_can_continue":1,"text1":"我思考过后决定注销账号","text2":"我再想想呢","button_name":"确认注销账号","link":"/pages/auth/deactivate-account.html","content":[{"title":"可咖帕卡问题包订阅套餐（包月）","content":"点击前往"}]}
     */

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {
        /**
         * big_title : 抱歉，您目前还有签约中的服务，现在注销会对您当前使用的服务造成不可修复的影响，建议您在服务完结后进行操作，我们遗憾能为您一路相伴，期待您未来再次使用可咖帕卡！您当前还在以下的合约未结束：
         * error_tip :
         * is_can_continue : 1
         * text1 : 我思考过后决定注销账号
         * text2 : 我再想想呢
         * button_name : 确认注销账号
         * link : /pages/auth/deactivate-account.html
         * content : [{"title":"可咖帕卡问题包订阅套餐（包月）","content":"点击前往"}]
         */

        public String big_title;
        public String error_tip;
        /**
         * is_can_continue is an int flag rather than a boolean, and it is 1 in the sample.
         */
        public int is_can_continue;
        public String text1;
        public String text2;
        public String button_name;
        public String link;
        public List<ContentBean> content;

        /**
         * ContentBean holds a title and a content string for each listed item.
         */
        public static class ContentBean {
            /**
             * title : 可咖帕卡问题包订阅套餐（包月）
             * content : 点击前往
             */

            public String title;
            public String content;
        }
    }
}
