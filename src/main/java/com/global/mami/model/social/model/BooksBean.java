/*
 * Summary of one book list: id, title, tip, read and attention counts, the owner's photo and
 * nickname, and cover image strings.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class BooksBean {

    public int booklist_id;
    public String title;
    public String tip;
    public int read_count;
    public String photo;
    public String nickname;
    public int attention_count;

    public List<String> book_img;
}
