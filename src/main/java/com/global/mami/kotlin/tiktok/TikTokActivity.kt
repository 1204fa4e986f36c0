/*
 * Shows a vertical swipe feed of the videos passed in through the start intent, moving one shared
 * VideoView into whichever page is selected. onCreate builds the pager, then configures the
 * player, then fetches PreloadManager. The first play is posted to the pager, so it runs after
 * onCreate returns and mPreloadManager is already set. Page callbacks start playback on a newly
 * selected page, and they pause or resume preloading around drags, anchored at mCurPos. A
 * "PlayVideo" bus event resumes the player, and onDestroy cancels preload tasks, releases the
 * player and clears the cache.
 */
package com.global.mami.kotlin.tiktok

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.social.dialog.SharePopup
import com.global.mami.model.social.model.VideoList
import com.global.mami.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.garrinex.app.R
import com.garrinex.app.databinding.TiktokActivityBinding
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * 仿抖音界面
 */
@Suppress("UNCHECKED_CAST")
class TikTokActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, videos: ArrayList<VideoList>) {
            val starter = Intent(context, TikTokActivity::class.java)
            // The list travels as a Serializable extra under "videos" and is read back in
            // initViewPager with an unchecked cast.
            starter.putExtra("videos", videos)
            context.startActivity(starter)
        }
    }

    /**
     * There is one player for all pages; startPlay detaches it and re-adds it to the selected
     * page's container.
     */
    private val mVideoView by lazy { VideoView(this) }
    private val mController by lazy { TikTokController(this) }
    private lateinit var mPreloadManager: PreloadManager
    private lateinit var mTiktok2Adapter: Tiktok2Adapter
    /**
     * Starts at 0, so the pager's own onPageSelected(0) is ignored and the first playback comes
     * only from the posted startPlay(0).
     */
    private var mCurPos = 0
    private val mVideoList = ArrayList<VideoList>()

    private val binding by lazy {
        TiktokActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViewPager()
        initVideoView()
        findViewById<VerticalViewPager>(R.id.vViewPage).currentItem = 0
        mPreloadManager = PreloadManager.getInstance(this)!!
        // Any String posted on this channel resumes the current video; the payload is not read.
        LiveDataBus.get().with("PlayVideo", String::class.java).observe(this) {
            mVideoView.resume()
        }
    }

    private fun initVideoView() {
        // Looping keeps the same video replaying until the user swipes away.
        mVideoView.setLooping(true)
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create())
        mVideoView.setVideoController(mController)
        mVideoView.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {}
        })
        binding.ivBack
            .clickNoRepeat { finish() }
    }

    private fun initViewPager() {
        // If the extra is absent, the cast to a non-null list fails and onCreate throws.
        val data = intent.getSerializableExtra("videos") as ArrayList<VideoList>
        mVideoList.addAll(data)
        // Keeps up to three pages on each side attached, so their ViewHolders stay children that
        // startPlay can find.
        findViewById<VerticalViewPager>(R.id.vViewPage).offscreenPageLimit = 3
        mTiktok2Adapter = Tiktok2Adapter(mVideoList)
        findViewById<VerticalViewPager>(R.id.vViewPage).adapter = mTiktok2Adapter
        findViewById<VerticalViewPager>(R.id.vViewPage).overScrollMode = View.OVER_SCROLL_NEVER
        findViewById<VerticalViewPager>(R.id.vViewPage).setOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            // mCurItem is the page under the finger when a drag begins. mIsReverseScroll flags
            // scrolling toward earlier items: a drag from 5 that reports position 4 sets it true.
            var mCurItem = 0
            var mIsReverseScroll = false
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selecting the page that is already playing does nothing.
                if (position == mCurPos) return
                startPlay(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The flag is only rewritten when the reported position differs from the
                // drag-start page.
                if (position == mCurItem) return
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = findViewById<VerticalViewPager>(R.id.vViewPage).currentItem
                }
                // Preloading runs only while the pager is idle and is paused during dragging or
                // settling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                }
            }
        })
        findViewById<VerticalViewPager>(R.id.vViewPage).post {
            startPlay(
                0
            )
        }
    }

    /**
     * 开始播放，position为当前展示的视频在列表中的position
     */
    private fun startPlay(position: Int) {
        // Scans the attached pages for the holder bound to position. If none is attached, nothing
        // plays and mCurPos keeps its old value.
        for (i in 0 until findViewById<VerticalViewPager>(R.id.vViewPage).childCount) {
            val itemView = findViewById<VerticalViewPager>(R.id.vViewPage).getChildAt(i)
            val viewHolder = itemView.tag as Tiktok2Adapter.ViewHolder
            if (viewHolder.mPosition == position) {
                // Stops the previous video and detaches the view from its old page before reuse.
                mVideoView.release()
                Utils.removeViewFormParent(mVideoView)
                val videoList = mVideoList[position]
                val playUrl = mPreloadManager.getPlayUrl(videoList.video)
                mVideoView.setUrl(playUrl)
                // Registers the page's TikTokView with the controller so that page's overlay
                // follows the player.
                mController.addControlComponent(
                    viewHolder.mTikTokView,
                    true
                )
                // Index 0 places the video beneath the container's other children.
                viewHolder.mPlayerContainer.addView(mVideoView, 0)
                //开始播放
                mVideoView.start()
                // Items of type 2 get no share button.
                if (videoList.type == 2) {
                    binding.ivShare.visibility = View.GONE
                } else {
                    binding.ivShare.visibility = View.VISIBLE
                }
                // The click handler is reassigned on every play so it always targets the current
                // page's holder.
                binding.ivShare
                    .clickNoRepeat {
                        // The popup opens only once the details data has loaded; its delete
                        // callback calls the presenter with this item's condition_id.
                        if (viewHolder.detailsModel.data != null) {
                            val sharePopup = SharePopup(
                                this,
                                viewHolder.detailsModel.data.is_myself == 1,
                                { pop, position ->
                                    viewHolder.videoDetailsPresenter.deleteDynamic(viewHolder.detailsModel.data.condition_id)
                                },
                                viewHolder.detailsModel.data.condition_id
                            )
                            XPopup.Builder(this)
                                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                                .isDestroyOnDismiss(true)
                                .animationDuration(800)
                                .asCustom(sharePopup)
                                .show()
                        }
                    }
                // Recorded only after a matching page is found, so onPageSelected can skip
                // reselection.
                mCurPos = position
                break
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels preload tasks before releasing the player and clearing the proxy cache.
        mPreloadManager.removeAllPreloadTask()
        mVideoView.release()
        ProxyVideoCacheManager.clearAllCache(this)
    }
}
