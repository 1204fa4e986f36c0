/*
 * Shows a paged feed of videos in which one shared player view is moved into whichever page is
 * selected. Setup builds the pager and player, then requests the first page of recommended videos;
 * that response adds items, may start item 0 and requests page 2. Selecting a page calls
 * startPlay, and the pager's scroll state pauses or resumes preloading around the playing
 * position. The flags isStartPlay, isReadyPlay and isVisibleToUser decide whether the player
 * starts, waits or pauses.
 */
package com.global.mami.kotlin.tiktok

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.global.mami.app.BaseFragment
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.social.model.DiscoverModel
import com.global.mami.model.social.model.VideoList
import com.global.mami.model.social.presenter.RecommendPresenter
import com.global.mami.model.social.view.RecommendView
import com.global.mami.utils.Utils
import com.garrinex.app.R
import kotlinx.android.synthetic.main.fragment_tiktok.*
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class PlayListFragment : BaseFragment() {

    /**
     * Starts at 0, so selecting page 0 never reaches startPlay; item 0 is started only through
     * explicit startPlay(0) calls.
     */
    private var mCurPos = 0//正在播放的位置
    /**
     * A single player instance that startPlay detaches and re-adds into each selected page's
     * container.
     */
    private val mVideoView: VideoView by lazy {VideoView(mContext)}
    private val mController: TikTokController by lazy {TikTokController(mContext)}
    private val mVideoList: MutableList<VideoList> = ArrayList()
    private lateinit var mPreloadManager: PreloadManager
    private lateinit var presenter: RecommendPresenter
    private lateinit var mTiktok2Adapter: Tiktok2Adapter
    /**
     * When false, startPlay attaches the player without starting it and resets this to true;
     * setPlay(true) calls startPlay(0) only while it is false.
     */
    var isReadyPlay = true
    /**
     * Gates the automatic start of item 0 after the first response; refreshStartPlay sets it once.
     */
    var isStartPlay = false
    /**
     * Becomes 2 after the first successful response, and only the page 1 branch requests more, so
     * loading stops after the page 2 response.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_tiktok, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
        initVideoView()
        vViewPage.currentItem = 0
        // The !! throws if getInstance returns null.
        mPreloadManager = PreloadManager.getInstance(mContext)!!
        addData()
    }

    private fun initVideoView() {
        mVideoView.setLooping(true)
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create())
        mVideoView.setVideoController(mController)
        // Any play state change while the fragment is hidden pauses the player, so a start that
        // happens while hidden is undone.
        mVideoView.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                Log.e("TAG", "onPlayStateChanged: " + playState+"   "+mVideoView.currentPlayState)
                //不可见时暂停播放
                if (!isVisibleToUser) {
                    mVideoView.pause()
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // Keeps three pages on each side attached, which lets startPlay find the target holder
        // among the pager's children.
        vViewPage.offscreenPageLimit = 3
        mTiktok2Adapter = Tiktok2Adapter(mVideoList)
        vViewPage.adapter = mTiktok2Adapter
        vViewPage.overScrollMode = View.OVER_SCROLL_NEVER
        vViewPage.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Item current when dragging began; the scroll listener compares positions against it
            // to find the direction.
            private var mCurItem = 0
            private var mIsReverseScroll = false
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == mCurItem) {
                    return
                }
                // For example, dragging back from item 3 reports position 2, which makes this
                // true.
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == mCurPos) return
                startPlay(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Snapshots the page at drag start for the direction check in onPageScrolled.
                    mCurItem = vViewPage.currentItem
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //这里的mCurPos表示当前播放的位置
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    //正在滑动时，暂停预加载
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                }
            }
        })
    }

    private fun startPlay(position: Int) {
        val count = vViewPage.childCount
        for (i in 0 until count) {
            val itemView = vViewPage.getChildAt(i)
            // Each page view must carry its ViewHolder as its tag, or this cast throws.
            val holder = itemView.tag as Tiktok2Adapter.ViewHolder
            // If the position is not among the attached children, the loop ends without playing
            // anything.
            if (holder.mPosition != position) continue
            mVideoView.release()
            // The player must leave its old parent before addView, which rejects a view that
            // already has one.
            Utils.removeViewFormParent(mVideoView)

            val videoList = mVideoList[position]
            val video = videoList.video
            val playUrl = mPreloadManager.getPlayUrl(video)
            mVideoView.setUrl(playUrl)
            mController.addControlComponent(holder.mTikTokView as IControlComponent?, true)

            // Index 0 puts the player below the page's other child views.
            holder.mPlayerContainer.addView(mVideoView, 0)
            if (!isReadyPlay) {
                isReadyPlay = true
                break
            }
            // Updated only when playback actually starts, so the preload calls follow the playing
            // item.
            mCurPos = position
            mVideoView.start()
            break
        }
    }

    var isVisibleToUser = true
    private fun addData() {
        presenter = RecommendPresenter(mContext, object : RecommendView {
            override fun getSuccess(model: DiscoverModel) {
                if (model.code == 1) {
                    // Only the first entry of data.list is appended; an empty list throws here.
                    mVideoList.addAll(model.data.list[0].video_list)
                    mTiktok2Adapter.notifyDataSetChanged()

                    if (page == 1) {
                        // Posting waits until the pager has laid out the new pages, so startPlay
                        // can find holder 0.
                        vViewPage.post {
                            if (isStartPlay) {
                                startPlay(0)
                            }
                        }
                        page = 2
                        presenter.getRecommendModel(page, 2)
                    }
                }
            }

            override fun showLoading() {}

            override fun hideLoading() {}

            override fun onError() {}
        })

        presenter.getRecommendModel(page, 2)
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView.release()
        // Stops pending preloads before clearing the cache they write to.
        mPreloadManager.removeAllPreloadTask()
        ProxyVideoCacheManager.clearAllCache(mContext)
    }

    fun setPlay(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
        Log.e("TAG", "setPlay: "+isVisibleToUser+"   "+mVideoView.currentPlayState)

        if (isVisibleToUser) {
            // Shown again: build item 0 if it was left unstarted, otherwise resume the current
            // video.
            if (!isReadyPlay) startPlay(0) else mVideoView.resume()
        } else {
            mVideoView.pause()
        }
    }

    fun refreshStartPlay() {
        if (!isStartPlay) {
            isStartPlay = true
            startPlay(0)
        }
    }

    override fun liveDataBus() {
        super.liveDataBus()
        // Any "PlayVideo" event, whatever its string value, resumes playback; the observer is tied
        // to this fragment's lifecycle.
        LiveDataBus.get().with("PlayVideo", String::class.java).observe(this, Observer{
            setPlay(true)
        })
    }

}
