package com.global.mami.kotlin.topic

/**
 * shop_check reply (does the book exist and is it on sale).
 */
data class CheckBookModel(
    val code: Int,
    val msg: String,
    val time: String
)
