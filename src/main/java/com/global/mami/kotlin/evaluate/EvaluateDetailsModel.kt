package com.global.mami.kotlin.evaluate

/**
 * One page of a goods' reviews (evaluation_list).
 */
data class EvaluateDetailsModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    data class Data(
        val list: List<EvaluateBean>
    )
}
