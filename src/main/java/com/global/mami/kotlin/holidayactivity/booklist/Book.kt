/*
 * Fields for one book row; the adapter shows image, name, price and count.
 */
package com.global.mami.kotlin.holidayactivity.booklist

data class Book(
    val book_id: Int,
    val book_name: String,
    val book_number: Int,
    val image: String,
    val shop_price: String
)
