package com.global.mami.kotlin.invite

/**
 * One invite task. status 0 = not done yet (tapping shares the invite); otherwise type says the
 * reward: 1 bonus type_id, 2 VIP, 3 goods_id into the cart. title/des describe the task, button is
 * the label of its button, img its icon.
 */
data class Operate(
    val status: Int,
    val type: Int,
    val type_id: Int,
    val goods_id: Int,
    val title: String?,
    val des: String?,
    val button: String?,
    val img: String?
)
