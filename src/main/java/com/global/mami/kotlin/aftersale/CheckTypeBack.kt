/*
 * Receives the full Type entry that the user tapped in the list.
 */
package com.global.mami.kotlin.aftersale

interface CheckTypeBack {
    fun getStr(type: Type)
}
