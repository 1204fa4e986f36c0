package com.global.mami.kotlin.signin

/**
 * Reply to a sign-in or a make-up sign-in (complete_sign); msg tells the result.
 */
data class SigninSuccessModel(
    val code: Int,
    val msg: String,
    val time: String
)
