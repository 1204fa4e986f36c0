/*
 * Holds the image URL that SharePopup loads and shares.
 */
package com.global.mami.kotlin.holidayactivity

data class ShareData(
    val share_url: String
)
