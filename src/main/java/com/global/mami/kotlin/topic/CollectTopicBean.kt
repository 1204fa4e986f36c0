package com.global.mami.kotlin.topic

/**
 * One followed topic row; look is shown as text as sent, topic_id opens the topic.
 */
data class CollectTopicBean(
    val topic_icon: String,
    val topic_name: String,
    val look: String,
    val topic_id: Int
)
