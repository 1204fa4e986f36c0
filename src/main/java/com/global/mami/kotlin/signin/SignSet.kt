package com.global.mami.kotlin.signin

/**
 * One day of the sign-in strip: sign_status 0 shows image1, 1 shows image2; des and name are the
 * two labels.
 */
data class SignSet(
    val sign_status: Int,
    val image1: String,
    val image2: String,
    val des: String,
    val name: String
)
