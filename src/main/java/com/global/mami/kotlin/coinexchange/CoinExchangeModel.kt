package com.global.mami.kotlin.coinexchange

/**
 * Coin-exchange catalogue (pavilion_list): my coin balance and the goods to exchange.
 */
data class CoinExchangeModel(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val time: String
) {
    data class Data(
        val pavilion_num: Int,
        val exchange_list: List<Exchange>
    )
}
