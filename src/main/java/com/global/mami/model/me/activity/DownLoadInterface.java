/*
 * Callback that reports a completed download's BookInfo.
 */
package com.global.mami.model.me.activity;

import com.global.mami.model.book.model.BookInfo;

public interface DownLoadInterface {

    void completed(BookInfo info);

}
