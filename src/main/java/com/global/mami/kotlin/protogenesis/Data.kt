/*
 * Page payload holding a background image, a title, two integer times and two nullable lists.
 */
package com.global.mami.kotlin.protogenesis

data class Data(
    val bg_img: String,
    val list1: List1?,
    val list2: List2?,
    val now_time: Int,
    val timer: Int,
    val title: String
)
