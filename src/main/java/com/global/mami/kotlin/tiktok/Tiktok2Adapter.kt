/*
 * Supplies the pages of a vertical video pager, one inflated item per entry in the video list,
 * reusing detached item views from a pool instead of inflating new ones. Each page binds its cover
 * right away, queues a preload of its video URL, then asks a VideoDetailsPresenter for full
 * details. When those details arrive, the page fills in author, caption, topic, book link and
 * like/collect/follow/comment controls. Later presenter callbacks update that page's cached
 * ImageDetailsModel and icons in place. destroyItem cancels the page's preload and returns its
 * view to the pool, where instantiateItem picks it up again.
 */
package com.global.mami.kotlin.tiktok

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.app.BaseModel
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.kotlin.topic.TopicActivity
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.book.activity.BookDetailsActivity
import com.global.mami.model.dialog.ExpandableTextView
import com.global.mami.model.dialog.YuerNewsDetailCommitDialog
import com.global.mami.model.me.activity.LoginActivity
import com.global.mami.model.me.model.AttentionModel
import com.global.mami.model.me.presenter.AttentionPresenter
import com.global.mami.model.me.view.AttentionView
import com.global.mami.model.social.activity.MaxHeightScrollView
import com.global.mami.model.social.activity.UserActivity
import com.global.mami.model.social.dialog.VideoDetailsCommentListPopup
import com.global.mami.model.social.model.ImageDetailsModel
import com.global.mami.model.social.model.VideoList
import com.global.mami.model.social.presenter.VideoDetailsPresenter
import com.global.mami.model.social.view.VideoDetailsView
import com.global.mami.ui.RoundTransformation5
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.lxj.xpopup.XPopup
import com.garrinex.app.R

/**
 * A null list is treated as empty, so the pager asks for no pages and the list is only
 * dereferenced when it is non-null.
 */
class Tiktok2Adapter(private val mVideoBeans: List<VideoList>?) : PagerAdapter() {

    /**
     * Views removed by destroyItem wait here until instantiateItem takes the oldest one back out;
     * each keeps its ViewHolder in its tag.
     */
    private val mViewPool = mutableListOf<View>()

    override fun getCount(): Int {
        return if (mVideoBeans == null) 0 else mVideoBeans.size
    }

    /**
     * 创建一个View，或者从缓冲池中拿出一个View
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // A pooled view arrives still showing its last page's text, icons and listeners, so
        // everything that can differ per page is rebound or reset below.
        var itemView = if (mViewPool.isNotEmpty()) {
            mViewPool.removeAt(0)
        } else {
            null
        }
        var holder: ViewHolder
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false)
            holder = ViewHolder(itemView)
        } else {
            // The tag was set in ViewHolder's init block, so every pooled view carries its holder.
            holder = itemView.tag as ViewHolder
        }

        val videoBean = mVideoBeans!![position]
        val videoUrl = videoBean.video
        if (!TextUtils.isEmpty(videoUrl)) {
            //预加载视频
            PreloadManager.getInstance(context)!!.addPreloadTask(videoUrl, position)
        }
        //加载前一帧封面
        Glide.with(context)
                .load(videoBean.video_cover)
                .placeholder(android.R.color.white)
                .into(holder.ivCover)
        // mPosition records which page this holder now shows; the details callback compares it
        // with its own captured position to drop late responses meant for a page this view no
        // longer shows.
        holder.mPosition = position
        container.addView(itemView)
        // A new presenter is created on every bind and replaces the holder's previous one, so the
        // like, collect and comment requests below report back to this binding's callbacks.
        holder.videoDetailsPresenter = VideoDetailsPresenter(context, object : VideoDetailsView {
            override fun getVideoDetailsSuccess(model: ImageDetailsModel) {
                // For example, a view bound for page 3 and then reused for page 7 has mPosition 7,
                // so a slow page-3 response finds 7 != 3 and is ignored.
                if (model.code == 1 && holder.mPosition == position) {
                    // detailsModel is assigned here before the like, collect and comment listeners
                    // are attached, so the requests those listeners send always find a loaded
                    // model in the callbacks below.
                    holder.detailsModel = model
                    val name: String = "@" + model.data.nickname
                    holder.tvName.setText(Utils.showGmoji(Utils.unicodeToString(name), holder.tvName))
                    Glide.with(context)
                        .load(model.data.avatar)
                        .circleCrop()
                        .into(holder.ivHead)
                    // Width passed to the expandable text is the screen width minus 120 dp; on a
                    // 1080 px screen at density 3 that is 1080 - 360 = 720 px.
                    holder.tvContent.initWidth(Utils.getScreenWidth(context) - Utils.dip2px(context, 120f))
                    if (!TextUtils.isEmpty(model.data.topic)) {
                        holder.tvTopic.visibility = View.VISIBLE
                        holder.tvTopic.text = "" + model.data.topic
                        holder.tvTopic.setOnClickListener {
                            if (!Utils.isFastDoubleClick()) {
                                TopicActivity.start(context, model.data.topic_id)
                            }
                        }
                    } else {
                        holder.tvTopic.visibility = View.GONE
                    }
                    // The book row appears only when book_info exists and has a positive id; an id
                    // of 0 or less hides it.
                    if (model.data.book_info != null && model.data.book_info.book_id > 0) {
                        holder.llBook.visibility = View.VISIBLE
                        Glide.with(context)
                            .load(model.data.book_info.image)
                            .apply(RequestOptions().transform(RoundTransformation5()))
                            .into(holder.ivBook)
                        holder.tvBookName.text = model.data.book_info.book_name
                        holder.llBook.setOnClickListener {
                            if (!Utils.isFastDoubleClick()) {
                                //跳转到书籍详情
                                BookDetailsActivity.start(context, model.data.book_info.book_id)
                            }
                        }
                    } else {
                        holder.llBook.visibility = View.GONE
                    }
                    holder.tvContent.maxLines = 1
                    holder.tvContent.setHasAnimation(true)
                    // -0x1 is the ARGB int 0xFFFFFFFF, so both expand and collapse suffixes are
                    // drawn opaque white.
                    holder.tvContent.setOpenSuffixColor(-0x1)
                    holder.tvContent.setCloseSuffixColor(-0x1)
                    // Expanding the caption darkens the details area and hides the hide toggle;
                    // collapsing restores both.
                    holder.tvContent.setOpenAndCloseCallback(object : ExpandableTextView.OpenAndCloseCallback {
                        override fun onOpen() {
                            holder.onExpand()
                        }

                        override fun onClose() {
                            holder.onShrink()
                        }
                    })
                    // Content wins over title; if both are empty the caption view is hidden
                    // entirely.
                    if (TextUtils.isEmpty(model.data.content)) {
                        if (TextUtils.isEmpty(model.data.title)) {
                            holder.tvContent.visibility = View.GONE
                        } else {
                            holder.tvContent.visibility = View.VISIBLE
                            holder.tvContent.setOriginalText(Utils.showGmoji(Utils.unicodeToString(model.data.title), holder.tvContent))
                        }
                    } else {
                        holder.tvContent.visibility = View.VISIBLE
                        holder.tvContent.setOriginalText(Utils.showGmoji(Utils.unicodeToString(model.data.content), holder.tvContent))
                    }
                    if (model.data.is_like == 1) {
                        holder.ivLike.setImageResource(R.mipmap.like_yellow)
                        holder.tvLike.text = "已赞"
                    } else {
                        holder.ivLike.setImageResource(R.mipmap.iv_video_like_0)
                        holder.tvLike.text = "点赞"
                    }
                    holder.tvCommentNum.text = "评论"
                    if (model.data.is_collect == 1) {
                        holder.ivCollect.setImageResource(R.mipmap.collect_yellow)
                        holder.tvCollect.text = "已收藏"
                    } else {
                        holder.ivCollect.setImageResource(R.mipmap.iv_video_collect_0)
                        holder.tvCollect.text = "收藏"
                    }
                    holder.ivHead.setOnClickListener {
                        if (PreferenceUtils.getBoolean(context, "is_login")) {
                            if (model.data != null) {
                                UserActivity.start(context, model.data.user_id.toString())
                            }
                        } else {
                            LoginActivity.start(context)
                        }
                    }
                    holder.tvName.setOnClickListener {
                        if (PreferenceUtils.getBoolean(context, "is_login")) {
                            if (model.data != null) {
                                UserActivity.start(context, model.data.user_id.toString())
                            }
                        } else {
                            LoginActivity.start(context)
                        }
                    }
                    // The follow button is shown only for someone else's post the viewer does not
                    // yet follow, meaning status 0.
                    if (model.data.is_myself != 1) {
                        if (model.data.status == 0) {
                            holder.ivAttention.visibility = View.VISIBLE
                            // Cancelling any running animation and restoring alpha undoes a
                            // fade-out left over from a follow on this view's previous page.
                            holder.ivAttention.animate().cancel()
                            holder.ivAttention.alpha = 1f
                        } else {
                            holder.ivAttention.visibility = View.GONE
                        }
                    } else {
                        holder.ivAttention.visibility = View.GONE
                    }
                    holder.ivAttention.setOnClickListener {
                        if (PreferenceUtils.getBoolean(context, "is_login")) {
                            // The status check here reads the flag that a successful follow sets
                            // to 1, so later taps send no request.
                            if (model.data.status == 0) {
                                val attentionPresenter = AttentionPresenter(context, object : AttentionView {
                                    override fun getSuccess(model: AttentionModel) {}
                                    override fun attentionSuccess(baseModel: BaseModel) {
                                        if (baseModel.code == 1) {
                                            ToastUtils2.show(context, baseModel.msg)
                                            holder.ivAttention.setImageResource(R.mipmap.attention2)
                                            // After a successful follow, set status to 1 so the
                                            // listener stops sending follow requests, then wait
                                            // 1s and fade the button out over 1s.
                                            model.data.status = 1
                                            Handler().postDelayed({
                                                holder.ivAttention.animate().setDuration(1000)
                                                holder.ivAttention.animate().alpha(0f)
                                            }, 1000)
                                        }
                                    }

                                    override fun hideLoading() {}
                                    override fun showLoading() {}
                                })
                                attentionPresenter.attention(model.data.user_id)
                            }
                        } else {
                            LoginActivity.start(context)
                        }
                    }
                    // The like request's result arrives in likeVideoSuccess below, which swaps the
                    // icon and label.
                    holder.ivLike.setOnClickListener {
                        if (PreferenceUtils.getBoolean(context, "is_login")) {
                            holder.videoDetailsPresenter.likeVideo(model.data.condition_id)
                        } else {
                            LoginActivity.start(context)
                        }
                    }
                    holder.ivCollect.setOnClickListener {
                        if (PreferenceUtils.getBoolean(context, "is_login")) {
                            holder.videoDetailsPresenter.collect(model.data.condition_id)
                        } else {
                            LoginActivity.start(context)
                        }
                    }
                    holder.ivComment.setOnClickListener {
                        // When comments already exist, a popup lists them and receives
                        // tvCommentNum so it can update that label; otherwise a logged-in user
                        // gets an input dialog to post the first comment.
                        if (model.data != null && model.data.comment_list != null && model.data.comment_list.size > 0) {
                            val videoDetailsCommentListPopup = VideoDetailsCommentListPopup(context, model.data, holder.tvCommentNum, model.data.comment_list)
                            val builder = XPopup.Builder(context).moveUpToKeyboard(false).isDestroyOnDismiss(true).asCustom(videoDetailsCommentListPopup)
                            builder.show()
                        } else {
                            if (PreferenceUtils.getBoolean(context, "is_login")) {
                                val dialog = YuerNewsDetailCommitDialog(context, R.style.bottomDialogStyle)
                                dialog.setHint("说点什么")
                                // Comment text is converted with stringToUnicode before sending,
                                // the reverse of the unicodeToString applied when text is shown.
                                dialog.setSendView { _, _, content -> holder.videoDetailsPresenter.comment(model.data.condition_id, Utils.stringToUnicode(content)) }
                                dialog.show()
                                // The dialog's input type is changed 200 ms after show() returns.
                                Handler().postDelayed({ dialog.setInputType(InputType.TYPE_NULL) }, 200)
                            } else {
                                LoginActivity.start(context)
                            }
                        }
                    }
                }
            }

            override fun hideLoading() {}
            override fun showLoading() {}
            override fun likeVideoSuccess(model: BaseModel) {
                if (model.code == 1) {
                    // Liked or unliked is decided from the reply message: text containing the
                    // cancel marker means the like was removed, so the count is decremented.
                    if (model.msg.contains("取消")) {
                        holder.ivLike.setImageResource(R.mipmap.iv_video_like_0)
                        holder.detailsModel.data.is_like = 0
                        holder.detailsModel.data.like_count--
                        holder.tvLike.text = "点赞"
                    } else {
                        holder.ivLike.setImageResource(R.mipmap.like_yellow)
                        holder.detailsModel.data.is_like = 1
                        holder.detailsModel.data.like_count++
                        holder.tvLike.text = "已赞"
                    }
                }
            }

            // Requires the container's context to be an Activity; the deletion is broadcast on the
            // "deleteDynamic" bus key before that activity finishes.
            override fun deleteSuccess(model: BaseModel) {
                if (model.code == 1) {
                    ToastUtils2.show(context, model.msg)
                    LiveDataBus.get().with("deleteDynamic").value = "success"
                    (context as Activity).finish()
                }
            }

            // Unlike likes, the collect result is decided by flipping the locally cached
            // is_collect flag, so the icon and count follow whatever state the model held before
            // the request.
            override fun collectSuccess(model: BaseModel) {
                if (model.code == 1) {
                    if (holder.detailsModel.data.is_collect == 1) {
                        holder.detailsModel.data.is_collect = 0
                        holder.ivCollect.setImageResource(R.mipmap.iv_video_collect_0)
                        holder.detailsModel.data.collect_count--
                        holder.tvCollect.text = "收藏"
                    } else {
                        holder.detailsModel.data.is_collect = 1
                        holder.ivCollect.setImageResource(R.mipmap.collect_yellow)
                        holder.detailsModel.data.collect_count++
                        holder.tvCollect.text = "已收藏"
                    }
                }
            }

            // The reply message is toasted whatever the code; on success the details are fetched
            // again, which reruns getVideoDetailsSuccess and rebinds the whole page, including the
            // comment list.
            override fun commentSuccess(model: BaseModel) {
                ToastUtils2.show(context, model.msg)
                if (model.code == 1) {
                    holder.videoDetailsPresenter.getVideoDetails(holder.detailsModel.data.condition_id)
                }
            }
        })
        // Starts the asynchronous details fetch whose success callback does most of the binding
        // above.
        holder.videoDetailsPresenter.getVideoDetails(videoBean.condition_id)
        // Resets the details overlay to shown and the caption to its collapsed look, since a
        // pooled view may still be hidden or expanded.
        holder.svContent.visibility = View.VISIBLE
        holder.ivHide.setImageResource(R.mipmap.iv_video_show)
        holder.tvName.visibility = View.VISIBLE
        holder.onShrink()
        holder.ivHide.setOnClickListener {
            // INVISIBLE keeps the scroll area's layout space while hiding it; the name is removed
            // with GONE.
            if (holder.svContent.visibility == View.VISIBLE) {
                holder.svContent.visibility = View.INVISIBLE
                holder.ivHide.setImageResource(R.mipmap.iv_video_hide)
                holder.tvName.visibility = View.GONE
            } else {
                holder.svContent.visibility = View.VISIBLE
                holder.ivHide.setImageResource(R.mipmap.iv_video_show)
                holder.tvName.visibility = View.VISIBLE
            }
        }
        return itemView!!
    }

    /**
     * 从container中移除View，并将该View放到缓存池中
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The pager hands back the object returned by instantiateItem, which is the item view
        // itself.
        val view = `object` as View
        container.removeView(view)
        // The preload is cancelled by video URL, the same key used when it was queued in
        // instantiateItem.
        val videoBean = mVideoBeans!![position]
        //移除预加载，不要再加载了
        PreloadManager.getInstance(container.context)!!.removePreloadTask(videoBean.video)
        // The view is detached but keeps its tag, so the next instantiateItem can reuse its
        // holder.
        mViewPool.add(view)
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // Identity comparison works because instantiateItem returns the view as the page key.
        return view === o
    }

    /**
     * Caches the item's child views once per inflated view; it lives as long as the view is pooled
     * and reused, and its later-bound fields are reassigned on each bind.
     */
    inner class ViewHolder(itemView: View) {

        /**
         * The cover, start button and overlay controls are looked up inside the TikTokView child;
         * the remaining views are looked up from the item root.
         */
        val mTikTokView: TikTokView = itemView.findViewById(R.id.tiktok_View)!!
        val ivCover: ImageView = mTikTokView.findViewById(R.id.ivCover)!!
        val ivStart: ImageView = mTikTokView.findViewById(R.id.iv_start)!!

        val ivHead: ImageView = mTikTokView.findViewById<ImageView>(R.id.ivHead)!!
        val tvName: EmojiTextView = mTikTokView.findViewById<EmojiTextView>(R.id.tvName)!!
        val tvContent: ExpandableTextView = mTikTokView.findViewById<ExpandableTextView>(R.id.tvContent)!!
        val ivAttention: ImageView = mTikTokView.findViewById<ImageView>(R.id.ivAttention)!!
        val ivLike: ImageView = mTikTokView.findViewById<ImageView>(R.id.ivLike)!!
        val tvLike: TextView = mTikTokView.findViewById<TextView>(R.id.tvLike)!!
        val ivCollect: ImageView = mTikTokView.findViewById<ImageView>(R.id.ivCollect)!!
        val tvCollect: TextView = mTikTokView.findViewById<TextView>(R.id.tvCollect)!!
        val ivComment: ImageView = mTikTokView.findViewById<ImageView>(R.id.ivComment)!!
        val tvCommentNum: TextView = mTikTokView.findViewById<TextView>(R.id.tvCommentNum)!!
        val mPlayerContainer: FrameLayout = itemView.findViewById(R.id.container)!!
        private val rlDetails: RelativeLayout = itemView.findViewById(R.id.rlDetails)
        val ivHide: ImageView = itemView.findViewById(R.id.ivHide)
        val svContent: MaxHeightScrollView = itemView.findViewById(R.id.svContent)
        val tvTopic: TextView = itemView.findViewById(R.id.tvTopic)
        val llBook: LinearLayout = itemView.findViewById(R.id.llBook)
        val ivBook: ImageView = itemView.findViewById(R.id.ivBook)
        val tvBookName: TextView = itemView.findViewById(R.id.tvBookName)
        /**
         * Both lateinit fields are set during binding: the presenter in instantiateItem, the model
         * only after a successful details response.
         */
        lateinit var videoDetailsPresenter: VideoDetailsPresenter
        lateinit var detailsModel: ImageDetailsModel
        /**
         * Starts at 0 and is overwritten on every bind before the details request is sent.
         */
        var mPosition: Int = 0

        init {
            // Tapping the start icon only publishes "play" on the "PlayVideo" bus key; whatever
            // listens there starts playback.
            ivStart.clickNoRepeat {
                LiveDataBus.get().with("PlayVideo").value = "play"
            }
            val dp_10 = Utils.dip2px(itemView.context, 10f)
            // Storing the holder in the tag is what lets a pooled view recover it without
            // searching for its children again.
            itemView.tag = this
        }

        /**
         * -0x67000000 is ARGB 0x99000000, black at alpha 0x99 (153 of 255); making the area
         * clickable lets it take taps while the caption is open.
         */
        fun onExpand() {
            rlDetails.setBackgroundColor(-0x67000000)
            rlDetails.isClickable = true
            ivHide.visibility = View.GONE
        }

        /**
         * Restores the collapsed state and is also called on every bind so a reused view never
         * keeps an expanded overlay.
         */
        fun onShrink() {
            rlDetails.setBackgroundColor(Color.TRANSPARENT)
            rlDetails.isClickable = false
            ivHide.visibility = View.VISIBLE
        }

    }

}
