/*
 * Response with a message, a status held as a String, and a list of TipBean tips, each a title and
 * a description.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class CauseModel {


    /**
     * message : 信息已提交，审核结果将会发送到你的系统通知
     * status : 1
     * tip : [{"title":"账号以停止使用","des":"账号因涉嫌攻击、欺诈、色情、违反公序良俗，经核实后以停止使用"},{"title":"一直无法登录","des":"经过长时间的测试，仍无法使用图书"},{"title":"长时间无响应","des":"在规定时间内，图书无法提供账号所需服务"}]
     */

    public String message;
    public String status;
    public List<TipBean> tip;

    public static class TipBean {
        /**
         * title : 账号以停止使用
         * des : 账号因涉嫌攻击、欺诈、色情、违反公序良俗，经核实后以停止使用
         */

        public String title;
        public String des;
        /**
         * isCheck is not in the server sample; it holds the selection for each tip.
         */
        public boolean isCheck;//本地增加选择项
    }
}
