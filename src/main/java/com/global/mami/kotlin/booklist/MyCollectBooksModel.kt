package com.global.mami.kotlin.booklist

import com.global.mami.model.me.model.BooksBean

/**
 * One page of the book lists I collected (user_book_collect), paged like MoreBooksModel.
 */
data class MyCollectBooksModel(
    val code: Int,
    val `data`: Data?,
    val msg: String,
    val time: String
) {
    data class Data(
        val pagecount: Int,
        val list: List<BooksBean>?
    )
}
