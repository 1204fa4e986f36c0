package com.global.mami.kotlin.holidayactivity

/**
 * Reply to turning over a card (get_prize_drawv2); data is the prize drawn.
 */
data class ClickBean(
    val code: Int,
    val `data`: ClickBeanData,
    val msg: String,
    val time: String
)
