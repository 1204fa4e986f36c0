package com.global.mami.kotlin.aftersale

/**
 * One after-sale request (sale_info): description, negotiation timeline, the refund line and the
 * action buttons (tag 14 undo, 15 reply). Rendered only when code is 1.
 */
data class ApplyForDetailsModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    data class Data(
        val desc: String,
        val negotiation_list: List<Negotiation>,
        val refund_list: Refund,
        val button: List<Button>
    )

    /**
     * One timeline entry; img holds its thumbnail URLs.
     */
    data class Negotiation(
        val name: String,
        val message: String,
        val createtime: String,
        val img: List<String>
    )

    /**
     * The refunded line. sub_goods_number may be null; its row is then hidden.
     */
    data class Refund(
        val back_id: Int,
        val image: String,
        val book_name: String,
        val order_sn: String,
        val sub_goods_number: Int?,
        val sub_amount: String,
        val reason: String,
        val createtime: String
    )
}
