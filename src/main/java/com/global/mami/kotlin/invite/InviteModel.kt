package com.global.mami.kotlin.invite

/**
 * Invite-friends activity page (invite_list): code, progress icons, tasks, discounted books and
 * the pay button. Invite2Activity renders data only when code is 1.
 */
data class InviteModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    /**
     * schedule_list holds the progress icon images (five to a row). book_price and discount_price
     * are amounts as text (an empty discount_price means none); book_button is the pay button's
     * label, "立即付款" or "去支付"; order_id is the order to pay for "去支付".
     */
    data class Data(
        val top_img: String,
        val title: String,
        val invite_code: String,
        val schedule_list: List<String>,
        val operate_list: List<Operate>,
        val book_list: List<Book>,
        val book_price: String,
        val book_des: String,
        val discount_price: String,
        val discount_rate: String,
        val book_button: String,
        val order_id: Int
    )

    data class Book(
        val book_id: Int,
        val image: String,
        val book_name: String,
        val shop_price: String
    )
}
