/*
 * Message-centre response whose data is a list of DataBean entries.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class MessageModel {


    /**
     * data : [{"type":1,"title":"系统升级通知","img":"/temp/message_1.png","desc":"听儿歌我们调整了服务器升级，期间你可能会面临...","count":2,"url":""},{"type":2,"title":"测试17","img":"/temp/message_3.png","desc":"描述17","count":3,"url":""},{"type":3,"title":"port测试1","img":"/uploads/images/upload/2020/11/02/e0801cadd6306bd8195d6c0dcf7f4914.jpeg","desc":"port测试1port测试1port测试1","count":0,"url":"","content":"<p> 测试接口测试接口测试接口测试接口测试接口测试接口<\/p>"},{"type":4,"title":"社交消息","img":"/temp/message_4.png","desc":"小明回复了你的评论","count":0,"url":""}]
     * msg : Success
     * code : 1
     * time : 1604394096
     */

    public String msg;
    public int code;
    public String time;
    public List<DataBean> data;

    /**
     * Only title, img, desc and count have fields here. The type, url and content keys in the
     * sample are not mapped, so code that needs the message type cannot get it from this model.
     */
    public static class DataBean {
        /**
         * title : 系统升级通知
         * img : /temp/message_1.png
         * desc : 听儿歌我们调整了服务器升级，期间你可能会面临...
         * count : 2
         */

        public String title;
        public String img;
        public String desc;
        public int count;
    }
}
