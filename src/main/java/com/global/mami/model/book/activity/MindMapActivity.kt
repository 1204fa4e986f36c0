/*
 * Shows one book's mind-map image and lets the user collect or uncollect the book, share it,
 * enlarge the image, open the VIP page and post a comment. initView reads the book id from the
 * intent and asks BookPlayPresenter for the book data. getBookDataSuccess then fills in the title,
 * the collect icon and the image, and keeps the shown image's URL and size string for the enlarge
 * popup. isCollect holds the collect state that the collect button and both collect callbacks
 * share. A "Login" bus event reloads the book data after the user logs in.
 */
package com.global.mami.model.book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.View
import com.bumptech.glide.Glide
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.app.BaseActivity
import com.global.mami.app.BaseModel
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.book.dialog.BigImgPopup
import com.global.mami.model.book.model.BookCommentModel
import com.global.mami.model.book.model.BookPlayModel
import com.global.mami.model.book.presenter.BookCommentPresenter
import com.global.mami.model.book.presenter.BookPlayPresenter
import com.global.mami.model.book.view.BookCommentView
import com.global.mami.model.book.view.BookPlayView
import com.global.mami.model.dialog.YuerNewsDetailCommitDialog
import com.global.mami.model.home.model.CollectModel
import com.global.mami.model.home.presenter.CollectBookPresenter
import com.global.mami.model.home.view.CollectBookView
import com.global.mami.model.me.activity.LoginActivity
import com.global.mami.model.me.activity.VipActivity
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.social.dialog.SharePicPopup
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.garrinex.app.R
import com.garrinex.app.databinding.MindMapActivityBinding
import kotlin.jvm.JvmStatic

class MindMapActivity : BaseActivity(), BookPlayView, CollectBookView, BookCommentView {

    companion object {
        /**
         * Opens the screen for one book. The id travels as the "bookId" extra that initView reads,
         * and it falls back to 0 when absent.
         */
        @JvmStatic
        fun start(context: Context, bookId: Int) {
            val intent = Intent(context, MindMapActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { MindMapActivityBinding.inflate(layoutInflater) }
    /**
     * Set from the intent in initView before the first presenter call. The load, collect, share
     * and reply requests all use it.
     */
    private var bookId = 0
    private val presenter by lazy { BookPlayPresenter(this, this) }
    private val collectPresenter by lazy { CollectBookPresenter(this, this) }
    private val commentPresenter by lazy { BookCommentPresenter(this, this) }
    /**
     * 1 means collected and any other value counts as not collected. It stays 0 until a load
     * succeeds, so a tap before then sends a collect request.
     */
    private var isCollect = 0
    /**
     * URL of the mind map last loaded, paired with imgSize below. Both stay empty until a load
     * with code 1, and the enlarge popup receives them as they are.
     */
    private var img = ""
    private var imgSize = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar()
        setTopHeight(binding.viewTop)
        initView()
    }

    fun initView() {
        bookId = intent.getIntExtra("bookId", 0)
        presenter.getBookData(bookId)
        binding.ivBack.clickNoRepeat {
            finish()
        }
        binding.tvOpenVip.clickNoRepeat {
            if (isLogin()) VipActivity.start(this) else LoginActivity.start(this)
        }
        binding.ivCollect.clickNoRepeat {
            if (isLogin()) {
                // Picks cancel or collect from the cached isCollect. The flag and icon change only
                // when the matching callback sees code 1, so a failed request leaves both
                // unchanged.
                if (isCollect == 1) collectPresenter.cancleCollectBook(
                    PreferenceUtils.getString(this, "TOKEN"),
                    bookId
                ) else collectPresenter.collectBook(PreferenceUtils.getString(this, "TOKEN"), bookId)
            } else {
                LoginActivity.start(this)
            }
        }
        binding.tvEdit.clickNoRepeat {
            showComment()
        }
        binding.ivShare.clickNoRepeat {
            XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .isDestroyOnDismiss(true)
                .animationDuration(800)
                .asCustom(SharePicPopup(this, PreferenceUtils.getString(this, "TOKEN"), bookId))
                .show()
        }
        binding.ivImg.clickNoRepeat {
            XPopup.Builder(this)
                .asCustom(BigImgPopup(this, img, imgSize))
                .show()
        }
    }

    override fun getBookDataSuccess(model: BookPlayModel) {
        // Any code other than 1 leaves the whole screen, including img and imgSize, as it was.
        if (model.code == 1) {
            val data = model.data
            binding.tvName.text = data.info.book_name
            isCollect = data.info.is_collect
            if (data.info.is_collect == 1) {
                binding.ivCollect.setImageResource(R.mipmap.collect_yellow)
            } else {
                binding.ivCollect.setImageResource(R.mipmap.collect_gray)
            }
            // The image spans the screen width. Its height is that width divided by what
            // Utils.getScale returns for the size string, so a 1080 px screen and a scale of 2.0
            // give 540 px.
            binding.ivImg.layoutParams.width = Utils.getScreenWidth(this)
            // is_vip 1 picks mind_map2 and hides the VIP prompt. Any other value picks mind_map1
            // and shows the prompt.
            if (data.is_vip == 1) {
                //vip
                img = data.info.mind_map2
                imgSize = data.info.mind_map2_size
                binding.rlOpenVip.visibility = View.GONE
                binding.ivImg.layoutParams.height =
                    (Utils.getScreenWidth(this) / Utils.getScale(data.info.mind_map2_size)).toInt()
                Glide.with(binding.ivImg).load(data.info.mind_map2)
                    .centerCrop().into(binding.ivImg)
            } else {
                img = data.info.mind_map1
                imgSize = data.info.mind_map1_size
                binding.rlOpenVip.visibility = View.VISIBLE
                binding.ivImg.layoutParams.height =
                    (Utils.getScreenWidth(this) / Utils.getScale(data.info.mind_map1_size)).toInt()
                Glide.with(binding.ivImg).load(data.info.mind_map1)
                    .centerCrop().into(binding.ivImg)
            }
        }
    }

    override fun liveDataBus() {
        super.liveDataBus()
        LiveDataBus.get().with("Login", String::class.java)
            .observe(this) {
                // Only the exact payload "LoginSuccess" triggers a reload. Other values on the
                // channel are ignored.
                if (it.equals("LoginSuccess")) {
                    presenter.getBookData(bookId)
                }
            }
    }

    override fun cancelCollectSuccess(model: CollectModel) {
        if (model.code == 1) {
            isCollect = 0
            binding.ivCollect.setImageResource(R.mipmap.collect_gray)
        }
    }

    override fun collectSuccess(model: CollectModel) {
        if (model.code == 1) {
            ToastUtils2.show(this, model.msg)
            isCollect = 1
            binding.ivCollect.setImageResource(R.mipmap.collect_yellow)
        }
    }

    private fun showComment() {
        // Without the stored "is_login" flag, the user is sent to login instead of seeing the
        // dialog.
        if (PreferenceUtils.getBoolean(this, "is_login")) {
            val dialog = YuerNewsDetailCommitDialog(this, R.style.bottomDialogStyle)
            dialog.setHint("说点什么")
            // The first two lambda arguments are ignored. The content is passed through
            // Utils.stringToUnicode, and zeros fill the other two reply arguments.
            dialog.setSendView { _, _, content ->
                commentPresenter.bookReply(
                    bookId,
                    0,
                    Utils.stringToUnicode(content),
                    0
                )
            }
            dialog.show()
            // The dialog's input type is set to TYPE_NULL 200 ms after show, on the looper of the
            // thread that handled the click.
            Handler(Looper.myLooper()!!).postDelayed({
                dialog.setInputType(InputType.TYPE_NULL)
            }, 200)
        } else {
            LoginActivity.start(this)
        }
    }

    override fun commentBookSuccess(model: BaseModel) {
        if (model.code == 1) {
            ToastUtils2.show(this, model.msg)
            // Publishes "success" on the "comment" channel so observers elsewhere can react. This
            // screen does not refresh anything itself.
            LiveDataBus.get().with("comment").value = "success"
        }
    }

    /**
     * These empty overrides only satisfy the view interfaces. This screen shows no loading state
     * and no comment list.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun getCommentList(model: BookCommentModel) {

    }

    override fun delSuccess(model: CodeModel, position: Int, child_position: Int) {

    }
}
