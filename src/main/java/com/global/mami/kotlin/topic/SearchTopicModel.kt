package com.global.mami.kotlin.topic

/**
 * shop_check_search reply (does a book of that name exist).
 */
data class SearchTopicModel(
    val code: Int,
    val msg: String,
    val time: String
)
