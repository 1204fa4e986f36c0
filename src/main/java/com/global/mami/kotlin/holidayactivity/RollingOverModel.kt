package com.global.mami.kotlin.holidayactivity

/**
 * Card-turning page data (prize_draw_listv2).
 */
data class RollingOverModel(
    val code: Int,
    val msg: String,
    val time: String
)
