/*
 * Top-level response: code 1 means success, and data holds the page.
 */
package com.global.mami.kotlin.aftersale

data class AfterSaleModel(
    val code: Int,
    val data: Data,
    val msg: String,
    val time: String
)
