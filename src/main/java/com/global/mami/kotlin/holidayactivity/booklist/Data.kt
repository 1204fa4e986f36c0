package com.global.mami.kotlin.holidayactivity.booklist

/**
 * The books added to an activity's book list (BookListBean.data).
 */
data class Data(
    val book_list: List<Book>
)
