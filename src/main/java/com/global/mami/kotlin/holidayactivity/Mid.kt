package com.global.mami.kotlin.holidayactivity

/**
 * One flash-sale time slot of an activity: date2 label, surplus_time in ms left (0 = show tip),
 * type the slot sent to getSeckillGoods.
 */
data class Mid(
    val date2: String,
    val surplus_time: Long,
    val tip: String,
    val type: Int
)
