/*
 * Response wrapper: status code, message, time and ShareData payload.
 */
package com.global.mami.kotlin.holidayactivity

data class ShareKtModel(
    val code: Int,
    val data: ShareData,
    val msg: String,
    val time: String
)
