package com.global.mami.kotlin.holidayactivity

/**
 * Reply to a turntable spin (get_prize_draw).
 */
data class ClickCallBack(
    val code: Int,
    val msg: String,
    val time: String
)
