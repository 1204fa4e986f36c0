/*
 * The text-guide response: a status code, the Data payload, a message and a time string.
 */
package com.global.mami.model.book.model

data class TextGuideModel(
    val code: Int,
    val data: Data,
    val msg: String,
    val time: String
)
