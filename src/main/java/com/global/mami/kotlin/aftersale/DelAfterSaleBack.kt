package com.global.mami.kotlin.aftersale

/**
 * A list row asks its fragment to delete this request.
 */
interface DelAfterSaleBack {
    fun del(bean: Sale)
}
