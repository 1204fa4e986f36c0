package com.global.mami.kotlin.signin

/**
 * One task row of the sign-in page (Data.sign_task / sign_task2).
 */
data class SignTask(
    val name: String,
    val des: String,
    val image: String,
    val status: Int
)
