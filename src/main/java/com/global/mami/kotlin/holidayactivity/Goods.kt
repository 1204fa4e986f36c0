package com.global.mami.kotlin.holidayactivity

/**
 * One book of an activity's goods grid; book_id is what "add to the book list" sends. des are its
 * tags; cart_icon the add button's image.
 */
data class Goods(
    val book_id: Int,
    val book_name: String,
    val image: String,
    val shop_price: String,
    val cart_icon: String?,
    val des: List<String>?,
    val des_color: String?
)
