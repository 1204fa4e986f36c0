/*
 * Titled group of BookGoods entries with a description text.
 */
package com.global.mami.kotlin.protogenesis

import com.global.mami.model.shop.model.BookGoods

data class List2(
    val des: String,
    val list: List<BookGoods>,
    val title: String
)
