/*
 * Holds one sign-in page payload: background and pavilion images, texts, a replenish flag, day
 * entries, two task lists, and a now_incount value of unfixed type.
 */
package com.global.mami.kotlin.signin

data class Data(
    val bg_img1: String,
    val bg_img2: String,
    val des: String,
    val is_replenish: Int,
    val now_incount: Any?,
    val pavilion_img: String,
    val pavilion_num: Int,
    val sign_set: List<SignSet>,
    val sign_task: List<SignTask>,
    val sign_task2: List<SignTask>,
    val title: String
)
