package com.global.mami.kotlin.topic

/**
 * search_topic reply: the topics matching the search text.
 */
data class TopicModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    data class Data(
        val list: List<Topic>
    )
}
