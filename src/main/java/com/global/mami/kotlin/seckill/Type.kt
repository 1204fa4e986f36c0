/*
 * Serializable record for one category: its id, display name and sort order.
 */
package com.global.mami.kotlin.seckill

data class Type(
    val cat_id: String,
    val cat_name: String,
    val sort_order: Int
) : java.io.Serializable
