package com.global.mami.kotlin.topic

/**
 * add_topic reply; the added topic is handed on beside it (TopicView.addSuccess).
 */
data class AddTopicBean(
    val code: Int,
    val msg: String,
    val time: String
)
