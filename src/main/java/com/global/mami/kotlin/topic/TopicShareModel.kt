package com.global.mami.kotlin.topic

/**
 * topic_share reply.
 */
data class TopicShareModel(
    val code: Int,
    val msg: String,
    val time: String
)
