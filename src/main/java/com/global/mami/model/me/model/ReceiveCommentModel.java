/*
 * Response listing the comments the user received. DataBean holds a title, an empty-state image
 * path, the page count and ListBean entries. Each ListBean identifies the commenter by user_id,
 * nickname and avatar, gives the comment text in comment_area, and embeds the commented post as a
 * DiscoverBean in condition_list along with its condition_id.
 */
package com.global.mami.model.me.model;

import com.global.mami.model.social.model.DiscoverBean;

import java.util.List;

public class ReceiveCommentModel {

    /**
     * code : 0
     * msg : Success.
     * time : 1592705848
     * data : {"title":"3条评论","empty_img":"/temp/20200121/11158011587871.png","pagecount":1,"list":[{"user_id":13,"avatar":"/temp/20200621/161159618924651.png","comment_area":"回复 {我的回复[昵称]}的评论:","condition_id":100,"condition_list":{"id":100,"img":["/temp/20200611/20860279259200.png","/temp/20200611/20860279259200.png","/temp/20200611/20860279259200.png"],"title":"今天去了动物园,真有意思","content":"拉拉拉德拉什建安费","createtime":"2天前","digg_id":1,"read_id":33,"is_show_ai":0,"is_approve":0,"collect_num":0,"like_num":1,"type":0,"user_images":"/temp/20200611/20860279259200.png","publish_time":"3月8日 10:35","update_type":1,"book_img":"","book_name":"书籍名称","book_time":"1.22","author":""},"createtime":"2天前"}]}
     */

    public int code;
    public String msg;
    public String time;
    public DataBean data;


    public static class DataBean {
        /**
         * title : 3条评论
         * empty_img : /temp/20200121/11158011587871.png
         * pagecount : 1
         * list : [{"user_id":13,"avatar":"/temp/20200621/161159618924651.png","comment_area":"回复 {我的回复[昵称]}的评论:","condition_id":100,"condition_list":{"id":100,"img":["/temp/20200611/20860279259200.png","/temp/20200611/20860279259200.png","/temp/20200611/20860279259200.png"],"title":"今天去了动物园,真有意思","content":"拉拉拉德拉什建安费","createtime":"2天前","digg_id":1,"read_id":33,"is_show_ai":0,"is_approve":0,"collect_num":0,"like_num":1,"type":0,"user_images":"/temp/20200611/20860279259200.png","publish_time":"3月8日 10:35","update_type":1,"book_img":"","book_name":"书籍名称","book_time":"1.22","author":""},"createtime":"2天前"}]
         */

        public String title;
        public String empty_img;
        public int pagecount;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * user_id : 13
             * avatar : /temp/20200621/161159618924651.png
             * comment_area : 回复 {我的回复[昵称]}的评论:
             * condition_id : 100
             * condition_list : {"id":100,"img":["/temp/20200611/20860279259200.png","/temp/20200611/20860279259200.png","/temp/20200611/20860279259200.png"],"title":"今天去了动物园,真有意思","content":"拉拉拉德拉什建安费","createtime":"2天前","digg_id":1,"read_id":33,"is_show_ai":0,"is_approve":0,"collect_num":0,"like_num":1,"type":0,"user_images":"/temp/20200611/20860279259200.png","publish_time":"3月8日 10:35","update_type":1,"book_img":"","book_name":"书籍名称","book_time":"1.22","author":""}
             * createtime : 2天前
             */

            public String nickname;
            public int user_id;
            public String avatar;
            /**
             * comment_area is a single preformatted string; the sample shows reply wording with
             * placeholders in braces and brackets, and nothing here parses it.
             */
            public String comment_area;
            /**
             * condition_id repeats the id of the embedded condition_list; both are 100 in the
             * sample.
             */
            public int condition_id;
            /**
             * Despite its name, condition_list is a single object, reusing the social module's
             * DiscoverBean type.
             */
            public DiscoverBean condition_list;
            /**
             * createtime is a display string, a relative time such as two days ago in the sample,
             * not a timestamp.
             */
            public String createtime;
        }
    }
}
