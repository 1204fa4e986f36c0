package com.global.mami.kotlin.holidayactivity

/**
 * Festival allowance (get_allowance): data is the amount, shown after "¥" when code is 1.
 */
data class AllowanceModel(
    val code: Int,
    val `data`: String,
    val msg: String,
    val time: String
)
