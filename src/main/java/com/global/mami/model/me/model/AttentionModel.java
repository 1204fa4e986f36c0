/*
 * Response shape for a page of followed users. code, msg and time wrap a DataBean with a title, an
 * empty-state image path, a page count and the users on this page.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class AttentionModel {

    /**
     * code : 0
     * msg : Success.
     * time : 1592206688
     * data : {"title":"3位关注","empty_img":"/temp/20200614/171159327233045.jpeg","pagecount":1,"list":[{"user_id":13,"status":0,"avatar":"/temp/20200614/191159328770629.jpeg","fans_num":3}]}
     */

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean {
        /**
         * title : 3位关注
         * empty_img : /temp/20200614/171159327233045.jpeg
         * pagecount : 1
         * list : [{"user_id":13,"status":0,"avatar":"/temp/20200614/191159328770629.jpeg","fans_num":3}]
         */

        public String title;
        public String empty_img;
        public int pagecount;
        public List<UserBean> list;

        /**
         * One followed user with an id, status, avatar path and fan count. nickname is mapped as
         * well, though the sample in the comment does not carry it.
         */
        public static class UserBean {
            /**
             * user_id : 13
             * status : 0
             * avatar : /temp/20200614/191159328770629.jpeg
             * fans_num : 3
             */

            public String nickname;
            public int user_id;
            public int status;
            public String avatar;
            public int fans_num;
        }
    }
}
