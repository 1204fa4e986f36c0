package com.global.mami.kotlin.tiktok

import android.content.Context
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * The feed's controller: no controls of its own; each page's TikTokView is added as its component
 * and shows the cover, the play button and the page's actions.
 */
class TikTokController(context: Context) : BaseVideoController(context) {

    override fun getLayoutId(): Int = 0

    override fun showNetWarning(): Boolean = false
}
