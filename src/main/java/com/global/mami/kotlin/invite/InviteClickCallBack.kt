package com.global.mami.kotlin.invite

/**
 * A task row's button was tapped.
 */
interface InviteClickCallBack {
    fun clickItem(position: Int, bean: Operate)
}
