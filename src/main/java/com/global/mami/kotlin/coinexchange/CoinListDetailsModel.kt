package com.global.mami.kotlin.coinexchange

/**
 * Coin records (sign-in details, exchange ranking, exchange details): one row per record, its
 * name, the coins it cost or earned and when.
 */
data class CoinListDetailsModel(
    val code: Int,
    val msg: String,
    val time: String,
    val data: List<Record>?
) {
    data class Record(
        val name: String,
        val expend: Int,
        val createtime: String
    )
}
