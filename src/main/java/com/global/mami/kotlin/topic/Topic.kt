package com.global.mami.kotlin.topic

/**
 * One topic of a search_topic reply (TopicModel.data.list), the same three fields as the
 * release screen's RecommendTopicModel.TopicListBean. Not the Java model.social.model.Topic.
 */
data class Topic(
    val topic_id: Int,
    val topic_name: String,
    val look: String
)
