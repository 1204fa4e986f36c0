package com.global.mami.kotlin.topic

/**
 * topic_info1 reply (head of a topic page).
 */
data class TopicDetailsModel(
    val code: Int,
    val msg: String,
    val time: String
)
