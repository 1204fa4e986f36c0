package com.global.mami.kotlin.evaluate

/**
 * One review, as EvaluateActivity sends it (rating 1-5, evaluation_language, images) plus who wrote
 * it and when. Also the element of GoodsCommentData.list on the goods page.
 */
data class EvaluateBean(
    val nickname: String,
    val avatar: String,
    val rating: Int,
    val evaluation_language: String,
    val images: List<String>,
    val createtime: String
)
