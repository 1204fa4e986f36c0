/*
 * Serializable response for one page of a book's comments; DataBean holds the page count, the
 * comment count and the comments.
 */
package com.global.mami.model.book.model;

import com.global.mami.model.social.model.CommentBean;

import java.io.Serializable;
import java.util.List;

public class BookCommentModel implements Serializable {

    public int code;
    public String msg;
    public String time;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int pagecount;
        /**
         * The count arrives as a String here, unlike the int comment_count in BookInfo.
         */
        public String comment_count;
        public List<CommentBean> comment_list;

    }
}
