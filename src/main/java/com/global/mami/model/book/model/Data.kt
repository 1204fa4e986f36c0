/*
 * Holds the guide's text lines, a list of time strings and one tip string.
 */
package com.global.mami.model.book.model

data class Data(
    val guide_text: List<String>,
    val guide_text_time: List<String>,
    val guide_tip: String
)
