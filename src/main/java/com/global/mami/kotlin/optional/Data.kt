package com.global.mami.kotlin.optional

import com.global.mami.kotlin.holidayactivity.Banner

/**
 * The pick-N discount page (OptionalModel.data): look, rules, banner, the goods to choose from,
 * how many are in the cart (num) and how many more the discount needs (poor), the chosen goods.
 */
data class Data(
    val activity_name: String,
    val color_type: Int,
    val bg_color: String,
    val rule_link: String,
    val banner_list: List<Banner>,
    val goods_list: List<Goods>,
    val num: Int,
    val poor: Int,
    val tip: String,
    val optional_goods: List<Goods>
)
