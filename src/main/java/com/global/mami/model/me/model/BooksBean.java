/*
 * One book-list entry, shared by CollectBooksModel and MoreBooksModel. isCheck holds a tick state,
 * as its comment says.
 */
package com.global.mami.model.me.model;

import java.util.List;

public class BooksBean {
    public int id;
    public String title;
    public int book_count;
    public List<String> book_img;
    public int default_attention;
    public String collect_time;
    public String create_time;
    public boolean isCheck;//勾选
}
