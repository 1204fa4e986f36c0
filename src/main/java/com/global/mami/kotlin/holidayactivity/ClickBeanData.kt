package com.global.mami.kotlin.holidayactivity

/**
 * The prize of a turned-over card (ClickBean.data), shown by RollImgPopup: its image, its type and
 * its name.
 */
data class ClickBeanData(
    val img: String,
    val type: Int,
    val name: String
)
