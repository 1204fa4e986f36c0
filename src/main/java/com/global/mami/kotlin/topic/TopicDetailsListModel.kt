package com.global.mami.kotlin.topic

import com.global.mami.model.social.model.DiscoverBean

/**
 * topic_info2 reply (one page of a topic's posts, the feed's cards).
 */
data class TopicDetailsListModel(
    val code: Int,
    val msg: String,
    val time: String,
    val `data`: Data?
) {
    data class Data(
        val pagecount: Int,
        val list: List<DiscoverBean>?
    )
}
