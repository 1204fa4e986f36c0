/*
 * Response envelope whose Data payload is rendered by OptionalPopup.
 */
package com.global.mami.kotlin.optional

data class OptionalModel(
    val code: Int,
    val data: Data,
    val msg: String,
    val time: String
)
