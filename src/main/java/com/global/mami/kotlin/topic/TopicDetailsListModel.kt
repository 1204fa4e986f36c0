package com.global.mami.kotlin.topic

/**
 * topic_info2 reply (one page of a topic's posts).
 */
data class TopicDetailsListModel(
    val code: Int,
    val msg: String,
    val time: String
)
