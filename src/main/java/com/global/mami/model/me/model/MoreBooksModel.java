/*
 * Paged response for more book lists. DataBean holds the page count and a list of BooksBean
 * entries.
 */
package com.global.mami.model.me.model;

import java.util.List;

/**
 * Class Note:
 * 更多书籍
 */

public class MoreBooksModel {


    /**
     * code : 0
     * msg : Success.
     * time : 1587522020
     * data : {"pagecount":1,"list":[{"book_img":["/temp/20200219/17391209601989.png","/temp/20200210/16165427689463.png","/temp/20200210/16165427689463.png"],"id":9,"title":"PK战役33","book_count":5},{"book_img":["/temp/20200219/17391209601989.png","/temp/20200210/16165427689463.png","/temp/20200210/16165427689463.png"],"id":8,"title":"PK战役","book_count":5},{"book_img":["/temp/20200219/17391209601989.png","/temp/20200210/16165427689463.png","/temp/20200210/16165427689463.png"],"id":7,"title":"PK战役","book_count":5}]}
     */

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    /**
     * Unlike CollectBooksModel, this response has only one list. The sample entries carry only id,
     * title, book_count and book_img out of BooksBean's fields.
     */
    public static class DataBean {
        /**
         * pagecount : 1
         * list : [{"book_img":["/temp/20200219/17391209601989.png","/temp/20200210/16165427689463.png","/temp/20200210/16165427689463.png"],"id":9,"title":"PK战役33","book_count":5},{"book_img":["/temp/20200219/17391209601989.png","/temp/20200210/16165427689463.png","/temp/20200210/16165427689463.png"],"id":8,"title":"PK战役","book_count":5},{"book_img":["/temp/20200219/17391209601989.png","/temp/20200210/16165427689463.png","/temp/20200210/16165427689463.png"],"id":7,"title":"PK战役","book_count":5}]
         */

        public int pagecount;
        /**
         * The sample has pagecount 1 with three entries in the list.
         */
        public List<BooksBean> list;

    }
}
