/*
 * Response for getTop, handed unchanged to HolidayView.getTopData.
 */
package com.global.mami.kotlin.holidayactivity

data class HolidayModel (
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
)
