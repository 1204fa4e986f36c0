package com.global.mami.kotlin.holidayactivity

/**
 * The operated layout of one activity page (HolidayModel.data). Blocks that are null are hidden.
 */
data class Data(
    val activity_name: String,
    val color_type: Int,
    val bg_color: String,
    val navigation_color: String,
    val rule_link: String,
    val banner_list: List<Banner>,
    val four_graph: List<Banner>,
    val entrance_list_v2: List<Banner>,
    val prize_list: ImgBlock?,
    val img_list: ImgBlock?,
    val share_list: ImgBlock?,
    val allowance_coupons_list: CouponsList?,
    val coupons_list: CouponsList?,
    val goods_type: List<GoodsType>?,
    val seckill: Seckill?,
    val invite_list: InviteList?,
    val activity_booklist: ActivityBookList?
) {
    /** An image block: image, its size "w*h", background colour and the page it opens. */
    data class ImgBlock(
        val img_url_1: String,
        val img_size_1: String,
        val bg_color: String,
        val img_link: String,
        val img_link_1: String
    )

    data class Seckill(
        val title: String,
        val page_img: String,
        val img_size: String,
        val mid: List<Mid>
    )

    /** The invite block: gift image, button image, texts and the avatars of invited users. */
    data class InviteList(
        val img_size_2: String,
        val button: String,
        val title: String,
        val des: String,
        val user_list: List<String>
    )

    /**
     * The activity book list bar: des1 and the covers of the books added, and the bar's text
     * string1 + string2 (books added) + string3; count is how many books the offer needs.
     */
    data class ActivityBookList(
        val des1: String,
        val book_list: List<String>,
        val string1: String,
        val string2: Int,
        val string3: String,
        val button: String,
        val count: Int
    )
}
