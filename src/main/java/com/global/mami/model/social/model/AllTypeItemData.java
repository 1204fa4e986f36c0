/*
 * Holds one page of BookInfo entries plus the total page count.
 */
package com.global.mami.model.social.model;

import com.global.mami.model.book.model.BookInfo;

import java.util.List;

public class AllTypeItemData {
    public List<BookInfo> list;
    public int page_count;
}
