package com.global.mami.kotlin.topic

/**
 * topic_info1 reply (head of a topic page): the topic, how many follow it and whether the caller does.
 */
data class TopicDetailsModel(
    val code: Int,
    val msg: String,
    val time: String,
    val `data`: Data?
) {
    data class Data(
        val topic_id: Int,
        val topic_name: String?,
        val topic_icon: String?,
        val topic_people: String?,
        val look: String?,
        val is_attention: Int
    )
}
