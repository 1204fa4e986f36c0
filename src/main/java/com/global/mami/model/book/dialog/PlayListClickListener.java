/*
 * Callbacks for picking a play list entry or clearing the list.
 */
package com.global.mami.model.book.dialog;

import com.global.mami.model.book.model.BookInfo;

public interface PlayListClickListener {
    void clickBook(BookInfo bookInfo, int position);

    void clickClear();
}
