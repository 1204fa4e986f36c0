/*
 * Response that holds two lists of BooksBean, user_list and books_list. In the sample,
 * default_attention is 1 in user_list and 2 in books_list.
 */
package com.global.mami.model.me.model;

import java.util.List;

/**
 * Class Note:
 * 收藏书籍的例子
 */

public class CollectBooksModel {

    /**
     * msg : Success
     * code : 1
     * data : {"user_list":[{"id":2,"title":"我的创建","book_count":5,"book_img":["/temp/20200210/16158125277671.png","/temp/20200210/16170751424566.png","/temp/20200210/16174431388580.png"],"default_attention":1,"collect_time":"2020-1-01"}],"books_list":[{"id":6,"title":"我的","book_count":5,"book_img":["/temp/20200210/16181601795791.png"],"default_attention":2,"collect_time":"2020"},{"id":5,"title":"我的","book_count":5,"book_img":["/temp/20200210/16182614216342.png"],"default_attention":2,"collect_time":"2020"},{"id":4,"title":"我的","book_count":5,"book_img":["/temp/20200210/16183343124324.png","/temp/20200210/16183343124324.png","/temp/20200210/16183343124324.png"],"default_attention":2,"collect_time":"2020"},{"id":3,"title":"我的","book_count":5,"book_img":["/temp/20200210/16184872342178.png","/temp/20200210/16184872342178.png","/temp/20200210/16184872342178.png"],"default_attention":2,"collect_time":"2020"}]}
     * time : 1581318594
     */

    public String msg;
    public int code;
    public DataBean data;
    public String time;


    /**
     * Both lists share BooksBean, so the same row code can render either one. book_img is a list
     * of cover paths, with one or three in the sample.
     */
    public static class DataBean {
        public List<BooksBean> user_list;
        public List<BooksBean> books_list;
    }
}
