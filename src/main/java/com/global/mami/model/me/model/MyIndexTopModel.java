/*
 * Response for the top of the user's own page. DataBean combines a UserInfoBean, int flags for
 * login, VIP and AI display, a collect count, today's reading time, a greeting string and a
 * history list of BookMore entries.
 */
package com.global.mami.model.me.model;

import com.global.mami.model.book.model.BookMore;

import java.util.List;

public class MyIndexTopModel {


    /**
     * msg : Success
     * code : 1
     * data : {"user_info":{"age":"4个月","title":"小明衣蛾","avatar":"/uploads/20200128/63af7390233dfdda73b7f803eee82dc3.png","is_vip":1},"is_login":1,"is_vip":1,"collect_count":50000,"today_readtime":200,"desc":"Hi~ 欢迎您使用Mami来使用全新的Mami APP，让我们开始看起来吧～","history_list":[{"id":1,"book_name":"nullabandoned","audio_time":"1.22","start_time":"0.33","collect_time":"2020-1月   2019年"},{"id":2,"book_name":"我是收藏书籍名称","audio_time":"1.22","start_time":"0.33","collect_time":"2020-1月   2019年"},{"id":5,"book_name":"dd","audio_time":"1.22","start_time":"0.33","collect_time":"2019-4月   2019年"}]}
     * time : 1582617974
     */

    public String msg;
    public int code;
    public DataBean data;
    public String time;

    public static class DataBean {
        /**
         * user_info : {"age":"4个月","title":"小明衣蛾","avatar":"/uploads/20200128/63af7390233dfdda73b7f803eee82dc3.png","is_vip":1}
         * is_login : 1
         * is_vip : 1
         * collect_count : 50000
         * today_readtime : 200
         * desc : Hi~ 欢迎您使用Mami来使用全新的Mami APP，让我们开始看起来吧～
         * history_list : [{"id":1,"book_name":"nullabandoned","audio_time":"1.22","start_time":"0.33","collect_time":"2020-1月   2019年"},{"id":2,"book_name":"我是收藏书籍名称","audio_time":"1.22","start_time":"0.33","collect_time":"2020-1月   2019年"},{"id":5,"book_name":"dd","audio_time":"1.22","start_time":"0.33","collect_time":"2019-4月   2019年"}]
         */

        public UserInfoBean user_info;
        /**
         * is_login, is_vip and is_show_ai are int flags, and the first two are 1 in the sample.
         * This is_vip is a separate field from the is_vip inside user_info.
         */
        public int is_login;
        public int is_vip;
        public int collect_count;
        /**
         * today_readtime is an int while UserInfoBean.readtime is a String, so the two cannot be
         * compared without parsing.
         */
        public int today_readtime; //今日阅读时间
        public int is_show_ai;
        public String desc;
        /**
         * id : 1
         * book_name : nullabandoned
         * audio_time : 1.22(播放长)
         * start_time : 0.33(开始时间)
         * collect_time : 2020-1月   2019年
         */

        public List<BookMore> history_list;
    }
}
