/*
 * Book list response; the popup renders the list only when code is 1.
 */
package com.global.mami.kotlin.holidayactivity.booklist

data class BookListBean(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
)
