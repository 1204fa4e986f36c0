package com.global.mami.kotlin.coinexchange

/**
 * Coin records (sign-in details, exchange ranking, exchange details).
 */
data class CoinListDetailsModel(
    val code: Int,
    val msg: String,
    val time: String
)
