/*
 * Acts as a control component of the page's video controller. The controller calls attach with its
 * ControlWrapper and then reports play states, which show or hide the cover and the play button. A
 * tap anywhere on the page goes through the stored wrapper, so before attach it does nothing.
 * Lock, progress, visibility and player-state events are received but have no effect.
 */
package com.global.mami.kotlin.tiktok

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.garrinex.app.R
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

/**
 * One page of the feed over its video: the cover until the video plays, the play button while it is
 * paused, and the author, text and actions (the adapter fills these in). A tap pauses or plays.
 */
class TikTokView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IControlComponent {

    private var controlWrapper: ControlWrapper? = null
    private val ivCover: ImageView
    private val ivStart: ImageView

    init {
        // Inflates into this frame itself (attach to root is true), so the layout's views become
        // children of the component.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_controller, this, true)
        ivCover = findViewById(R.id.ivCover)
        ivStart = findViewById(R.id.iv_start)
        setOnClickListener { controlWrapper?.togglePlay() }
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    /**
     * Any other play state, such as preparing or error, leaves both images as they were.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_IDLE -> {
                ivCover.visibility = View.VISIBLE
                ivStart.visibility = View.GONE
            }
            VideoView.STATE_PLAYING -> {
                ivCover.visibility = View.GONE
                ivStart.visibility = View.GONE
            }
            VideoView.STATE_PAUSED -> {
                ivCover.visibility = View.GONE
                ivStart.visibility = View.VISIBLE
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun setProgress(duration: Int, position: Int) {}

    override fun onLockStateChanged(isLocked: Boolean) {}
}
