package com.global.mami.kotlin.holidayactivity

/**
 * One goods category tab of an activity: its name, or the images for unselected (img_url1) and
 * selected (img_url2) state, and the colour of the selected name.
 */
data class GoodsType(
    val id: Int,
    val name: String,
    val img_url1: String,
    val img_url2: String,
    val check_color: String
)
