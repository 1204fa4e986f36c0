package com.global.mami.kotlin.seckill

/**
 * Flash-sale goods of one category / time slot (type_goods); readers take data.goods_list only
 * when code is 1.
 */
data class SeckillListModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    data class Data(
        val goods_list: List<GoodsListBean>
    )
}
