/*
 * Receives the reason string that the user tapped in the list.
 */
package com.global.mami.kotlin.aftersale

interface CheckCauseBack {
    fun getStr(txt: String)
}
