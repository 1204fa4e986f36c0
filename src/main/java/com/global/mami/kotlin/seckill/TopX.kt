package com.global.mami.kotlin.seckill

/**
 * One goods of the rotating top strip; img_link opens in ArticleActivity.
 */
data class TopX(
    val img: String,
    val seckill_price: String,
    val sell_num: String,
    val img_link: String
)
