/*
 * Holds the reply to the home request, with the page data in data.
 */
package com.global.mami.kotlin.protogenesis

data class NewPeopleHomeModel (val code :Int,val data: Data?,val msg: String,val time: String)
