package com.global.mami.kotlin.holidayactivity

/**
 * Turntable page data (prize_draw_list).
 */
data class TurntableModel(
    val code: Int,
    val msg: String,
    val time: String
)
