package com.global.mami.kotlin.aftersale

/**
 * One page of after-sale requests (AfterSaleModel.data). sale_list may be null; a non-empty
 * empty_img means "nothing here": the list shows that image with title instead of rows.
 */
data class Data(
    val pagecount: Int,
    val sale_list: List<Sale>?,
    val empty_img: String?,
    val title: String?
)
