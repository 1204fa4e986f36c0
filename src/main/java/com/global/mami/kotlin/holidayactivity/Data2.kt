package com.global.mami.kotlin.holidayactivity

/**
 * One page of an activity's goods of one category (HolidayGoodsModel.data).
 */
data class Data2(
    val pagecount: Int,
    val goods_list: List<Goods>
)
