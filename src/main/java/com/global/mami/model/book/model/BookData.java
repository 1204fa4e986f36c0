/*
 * Payload of BookPlayModel: a VIP flag, the book's details and related books.
 */
package com.global.mami.model.book.model;

import java.util.List;

public class BookData {
    public int is_vip;
    public BookInfo info;
    public List<BookMore> more;
}
