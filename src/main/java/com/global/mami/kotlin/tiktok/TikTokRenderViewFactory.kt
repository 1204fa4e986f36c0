/*
 * Gives the video player a texture-based render view wrapped in TikTokRenderView, which forwards
 * every call to the inner view except scaling. The scale type is chosen from each reported video
 * size rather than by the player, so the feed's fit rule holds whatever scale the player asks for.
 */
package com.global.mami.kotlin.tiktok

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.render.IRenderView
import xyz.doikki.videoplayer.render.RenderViewFactory
import xyz.doikki.videoplayer.render.TextureRenderView

/**
 * Render views for the full-screen feed: a portrait video fills the screen (cropped), a landscape
 * one is shown whole.
 */
class TikTokRenderViewFactory : RenderViewFactory() {

    override fun createRenderView(context: Context): IRenderView {
        return TikTokRenderView(TextureRenderView(context))
    }

    private class TikTokRenderView(private val proxy: IRenderView) : IRenderView {
        override fun attachToPlayer(player: AbstractPlayer) = proxy.attachToPlayer(player)

        override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
            // Zero or negative sizes are ignored, so the shape check only runs once a real size is
            // known. Example: 720x1280 is taller than wide, so it gets centre-crop; 1920x1080 gets
            // the default fit.
            if (videoWidth > 0 && videoHeight > 0) {
                proxy.setVideoSize(videoWidth, videoHeight)
                proxy.setScaleType(
                    if (videoHeight > videoWidth) VideoView.SCREEN_SCALE_CENTER_CROP
                    else VideoView.SCREEN_SCALE_DEFAULT
                )
            }
        }

        override fun setVideoRotation(degree: Int) = proxy.setVideoRotation(degree)

        override fun setScaleType(scaleType: Int) {
            // the scale follows the video's shape (setVideoSize)
        }

        override fun getView(): View = proxy.view

        override fun doScreenShot(): Bitmap = proxy.doScreenShot()

        override fun release() = proxy.release()
    }

    companion object {
        @JvmStatic
        fun create(): TikTokRenderViewFactory = TikTokRenderViewFactory()
    }
}
