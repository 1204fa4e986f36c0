package com.global.mami.kotlin.invite

/**
 * One invite task. status 0 = not done yet (tapping shares the invite); otherwise type says the
 * reward: 1 bonus type_id, 2 VIP, 3 goods_id into the cart.
 */
data class Operate(
    val status: Int,
    val type: Int,
    val type_id: Int,
    val goods_id: Int
)
