package com.global.mami.model.me.model;

/**
 * Class Note:
 * 账号中心例子
 */

public class AccountCenterModel {


    /**
     * msg : Success.
     * code : 0
     * data : {"wx_id":"1","apple_id":"1","qq_id":"0"}
     * time : 1579153376
     */

    public String msg;
    public int code;
    public DataBean data;
    public String time;


    /**
     * In the sample each *_id is the string "1" or "0", so read it as text rather than an int.
     * mobile is not in the sample.
     */
    public static class DataBean {
        /**
         * wx_id : 1
         * apple_id : 1
         * qq_id : 0
         */

        public String wx_id;
        public String apple_id;
        public String qq_id;
        public String mobile;
    }
}
