package com.global.mami.kotlin.seckill

/**
 * One flash-sale goods row: selled_rate is a percentage (100 = sold out); is_click 1 lets the row
 * open link, otherwise message is shown.
 */
data class GoodsListBean(
    val goods_thumb: String,
    val goods_name: String,
    val selled_rate: Int,
    val des: List<String>,
    val des1: String,
    val seckill_price: String,
    val tip: String,
    val link: String,
    val is_click: Int,
    val message: String
)
