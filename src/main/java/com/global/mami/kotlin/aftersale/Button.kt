/*
 * Holds a numeric tag with optional text, which may be null.
 */
package com.global.mami.kotlin.aftersale

data class Button(
    val tag: Int,
    val text: String?
)
