/*
 * Response for one page of goods; code 1 counts as success.
 */
package com.global.mami.kotlin.holidayactivity

data class HolidayGoodsModel (
    val code: Int,
    val `data`: Data2,
    val msg: String,
    val time: String
)
