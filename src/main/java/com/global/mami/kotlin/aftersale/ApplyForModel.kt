/*
 * Holds one parsed response: status code, payload, message and time string.
 */
package com.global.mami.kotlin.aftersale

data class ApplyForModel(
    val code: Int,
    val data: ApplyForBean,
    val msg: String,
    val time: String
)
