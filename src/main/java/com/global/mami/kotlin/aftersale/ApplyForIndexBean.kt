package com.global.mami.kotlin.aftersale

/**
 * Quantity and refund cap for the chosen after-sale type and count (sale_list). refund_amount is
 * text holding a number (the editable amount is capped at it); total_goods_number is the most that
 * can be returned.
 */
data class ApplyForIndexBean(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    data class Data(
        val goods_number: Int,
        val total_goods_number: Int,
        val refund_amount: String,
        val refund_text: String
    )
}
