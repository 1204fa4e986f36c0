package com.global.mami.kotlin.optional

/**
 * One book of the pick-N page: cover, cart button image, tags (des, in des_color), a corner mark
 * (mark_img, left when mark_loc is 1, mark_percent of the cover's width, size "w*h"); number is the
 * stock, goods_number how many are in the cart.
 */
data class Goods(
    val book_id: Int,
    val book_name: String,
    val image: String,
    val cart_icon: String,
    val shop_price: String,
    val des: List<String>,
    val des_color: String,
    val mark_img: String,
    val mark_loc: Int,
    val mark_percent: Float,
    val mark_size: String,
    val number: Int,
    val goods_number: Int
)
