package com.global.mami.kotlin.aftersale

/**
 * The goods line an after-sale request is for, the after-sale types it may take (one card each)
 * and the reasons to choose from (ApplyForModel.data).
 */
data class ApplyForBean(
    val goods_list: GoodsInfo,
    val type: MutableList<Type>,
    val reason: MutableList<String>
) {
    data class GoodsInfo(
        val image: String,
        val goods_name: String,
        val goods_price: String,
        val goods_numbers: String
    )
}
