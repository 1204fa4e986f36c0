/*
 * Holds a list of books and the index of the current entry.
 */
package com.global.mami.model.book.data;

import com.global.mami.model.book.model.BookInfo;

import java.util.List;

public class PlayListData {
    public List<BookInfo> playList;
    public int position;
}
