/*
 * Groups the optional pieces of one shop home entry; every field defaults to null or zero, so a
 * caller sets only the ones it needs.
 */
package com.global.mami.model.shop.model

import com.google.gson.annotations.SerializedName

data class ShopHomeItemTypeModel(
    val top_img: List<ShopHomeModel.DataBean.TopImgBean>? = null,
    val shop_type: List<Home_icon>? = null,
    val recommend_book_list: List<BookGoods>? = null,
    @SerializedName("Popular_list") val popular_list: List<ShopHomeModel.DataBean.PopularListBean>? = null,
    val miao_list: List<BookGoods>? = null,
    val recommend_list: List<BookGoods>? = null,
    val seckill_endtime: Long = 0L,
    val input_value: String? = null,
    val activity_img: List<ShopHomeModel.DataBean.CntralImg>? = null,
    val goods: BookGoods? = null,
    val itemType: Int = 0,
)
