/*
 * Titled group of AllTypeItem entries, held in a mutable ArrayList.
 */
package com.global.mami.kotlin.protogenesis

import com.global.mami.model.social.model.AllTypeItem

data class List1(
    val all_type: ArrayList<AllTypeItem>,
    val title: String
)
