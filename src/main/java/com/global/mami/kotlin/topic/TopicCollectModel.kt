package com.global.mami.kotlin.topic

/**
 * Followed topics (topic_attention_list); CollectTopicFragment reads data only when code is 1, and
 * a null or empty list shows empty_img and title instead.
 */
data class TopicCollectModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    data class Data(
        val list: List<CollectTopicBean>?,
        val empty_img: String,
        val title: String
    )
}
