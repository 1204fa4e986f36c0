package com.global.mami.kotlin.seckill

/**
 * One flash-sale time slot tab: date2 label, surplus_time in ms for the countdown, tip shown when
 * no time is left.
 */
data class Mid(
    val date2: String,
    val surplus_time: Long,
    val tip: String
)
