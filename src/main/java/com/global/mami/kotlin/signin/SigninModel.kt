package com.global.mami.kotlin.signin

/**
 * Sign-in page data (sign_list): the day strip, the tasks and the coin balance in data.
 */
data class SigninModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
)
