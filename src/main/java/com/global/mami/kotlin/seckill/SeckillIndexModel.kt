package com.global.mami.kotlin.seckill

/**
 * Flash-sale home (seckill_home): page colour and header image, the rotating top goods, the
 * category tabs (type) and the time slots (mid). NewSeckillActivity renders it when code is 1 and
 * toasts msg otherwise.
 */
data class SeckillIndexModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    data class Data(
        val page_color: String,
        val page_img: String,
        val img_size: String,
        val top: Top,
        val type: List<Type>?,
        val mid: List<Mid>
    )

    /**
     * rotation_time is seconds as text (parsed with Integer.parseInt); top_list is shown four at a
     * time.
     */
    data class Top(
        val des: String,
        val img: String,
        val img_size: String,
        val top_list: List<TopX>,
        val rotation_time: String
    )
}
