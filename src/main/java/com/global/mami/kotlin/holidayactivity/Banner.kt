package com.global.mami.kotlin.holidayactivity

/**
 * One image of a banner: img_url, its size "w*h" (for Utils.getScale) and the page it opens.
 */
data class Banner(
    val img_url: String,
    val size: String,
    val img_link: String
)
