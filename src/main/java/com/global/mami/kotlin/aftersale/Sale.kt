/*
 * Holds one after-sale row: order and goods details, its status text and an optional list of
 * buttons.
 */
package com.global.mami.kotlin.aftersale

data class Sale(
    val back_id: Int,
    val button: List<Button>?,
    val goods_id: Int,
    val goods_name: String?,
    val goods_number: String?,
    val goods_price: String?,
    val image: String?,
    val merchant_name: String?,
    val order_id: Int,
    val order_sn: String?,
    val status: String?,
    val status_text: String?
)
