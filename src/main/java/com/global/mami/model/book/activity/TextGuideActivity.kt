/*
 * Shows a book's guide text as a list and lets the user change its text size, collect or uncollect
 * the book, share it, post a comment, or open the VIP page. onCreate sets up the layout and then
 * calls initView, which restores the saved text size, reads bookId from the intent and sends two
 * requests: book data and guide text. Presenter callbacks update the views and the fields
 * isCollect and times, and each one acts only when the reply code is 1. When called with a time,
 * checkPosition moves the highlighted row. A "LoginSuccess" message on the LiveDataBus sends both
 * requests again.
 */
package com.global.mami.model.book.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.app.BaseActivity
import com.global.mami.app.BaseModel
import com.global.mami.app.MyItemClickView
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.book.adapter.TextStyleAdapter
import com.global.mami.model.book.dialog.TextStylePopup
import com.global.mami.model.book.model.BookCommentModel
import com.global.mami.model.book.model.BookPlayModel
import com.global.mami.model.book.model.TextGuideModel
import com.global.mami.model.book.presenter.BookCommentPresenter
import com.global.mami.model.book.presenter.BookPlayPresenter
import com.global.mami.model.book.presenter.TextGuidePresenter
import com.global.mami.model.book.view.BookCommentView
import com.global.mami.model.book.view.BookPlayView
import com.global.mami.model.book.view.TextGuideView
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
import com.orhanobut.hawk.Hawk
import com.garrinex.app.R
import com.garrinex.app.databinding.TextGuideActivityBinding

class TextGuideActivity : BaseActivity(), BookPlayView, CollectBookView, BookCommentView,TextGuideView ,MyItemClickView{

    companion object{
        @JvmStatic
        fun start(context: Context, bookId: Int) {
            val intent = Intent(context, TextGuideActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }

    private var bookId = 0
    /**
     * A value of 1 means collected. It decides which request the collect button sends, and only
     * the book-data and collect callbacks change it.
     */
    private var isCollect = 0
    /**
     * Holds one "start-end" string per guide line, matched by index to the adapter's list. It
     * stays null until textGuideData succeeds, so checkPosition does nothing before then.
     */
    private var times:List<String>?=null
    private var lastTime:Long = 0;
    private val binding by lazy { TextGuideActivityBinding.inflate(layoutInflater) }
    private val presenter by lazy {  BookPlayPresenter(this,this) }
    private val collectPresenter by lazy { CollectBookPresenter(this,this) }
    private val commentPresenter by lazy {  BookCommentPresenter(this,this) }
    private val guidePresenter by lazy {  TextGuidePresenter(this,this) }
    private val adapter by lazy {  TextStyleAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar()
        setTopHeight(binding.viewTop)
        initView()
    }

    fun initView(){
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        // Levels 1 to 4 map to sizes 16 to 19 and to their labels, the same mapping that itemClick
        // uses. With any other stored value, the adapter's own size and the existing label stay as
        // they are.
        val textStyle = Hawk.get("TextSizeCheck", 2)
        if (textStyle == 1) {
            adapter.size = 16
            binding.tvTextStyle.text = "小"
        } else if (textStyle == 2) {
            adapter.size = 17
            binding.tvTextStyle.text = "标准"
        } else if (textStyle == 3) {
            adapter.size = 18
            binding.tvTextStyle.text = "大"
        } else if (textStyle == 4) {
            adapter.size = 19
            binding.tvTextStyle.text = "特大"
        }
        // If the extra is missing, bookId is 0 and both requests below are still sent with 0.
        bookId = intent.getIntExtra("bookId",0)

        // The reply arrives in getBookDataSuccess, which fills in the title, the collect icon and
        // the VIP bar.
        presenter.getBookData(bookId)

        val token = PreferenceUtils.getString(this,"TOKEN")
        // The token is read from preferences and passed as it is, even when the user is not logged
        // in.
        guidePresenter.getData(token,bookId)

        binding.ivBack.clickNoRepeat {
            finish()
        }
        binding.tvOpenVip.clickNoRepeat {
            if (isLogin()){
                VipActivity.start(this)
            }else{
                LoginActivity.start(this)
            }
        }

        // isCollect changes only in the success callbacks, so the icon and the next request follow
        // the server's reply, not the tap itself.
        binding.ivCollect.clickNoRepeat {
            if (isLogin()){
                if (isCollect == 1){
                    collectPresenter.cancleCollectBook(PreferenceUtils.getString(this,"TOKEN"),bookId)
                }else{
                    collectPresenter.collectBook(PreferenceUtils.getString(this,"TOKEN"),bookId)
                }
            }else{
                LoginActivity.start(this)
            }
        }

        binding.tvEdit.clickNoRepeat {
            showComment()
        }

        binding.ivShare.clickNoRepeat {
            val token = PreferenceUtils.getString(this,"TOKEN")
            // Because of isDestroyOnDismiss(true), each tap builds a new share popup from the
            // current token and bookId.
            val popup = SharePicPopup(this, token, bookId)
            val builder = XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .isDestroyOnDismiss(true)
                .animationDuration(800)
            builder.asCustom(popup).show()
        }

        binding.ivText.clickNoRepeat {
            val builder = XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
            // The activity is passed as the popup's MyItemClickView, so a size chosen there comes
            // back through itemClick.
            builder.asCustom(TextStylePopup(this,this)).show()
        }
        binding.tvTextStyle.clickNoRepeat {
            val builder = XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
            builder.asCustom(TextStylePopup(this,this)).show()
        }
    }


    private fun showComment(){
        // This checks the "is_login" preference directly, while the other buttons use isLogin().
        if (PreferenceUtils.getBoolean(this, "is_login")){
            val dialog = YuerNewsDetailCommitDialog(
                this,
                R.style.bottomDialogStyle
            )
            dialog.setHint("说点什么")
            dialog.setSendView { _, _, advice ->
                commentPresenter.bookReply(bookId,0,Utils.stringToUnicode(advice),0)
            }
            dialog.show()
            // Runs 200 ms after show(), so setInputType(InputType.TYPE_NULL) acts on the dialog once
            // it is displayed. This is called from a click on the main thread, so myLooper() is not
            // null there.
            Handler(Looper.myLooper()!!).postDelayed({
                dialog.setInputType(InputType.TYPE_NULL)
            }, 200)
        }else{
            LoginActivity.start(this)
        }
    }

    // Highlights the line whose "start-end" range (in seconds) contains the given playback time in ms
    fun checkPosition(time:Long){
        times?.forEachIndexed { index, item ->
            if (item.isNotEmpty() && item.contains("-")){
                val split = item.split("-")
                // Both bounds are exclusive. For "12-18", a time of 15000 ms passes because 15000
                // > 12000 and 15000 < 18000, but exactly 12000 does not. The adapter is redrawn
                // only when the matching index differs from the current one.
                if (time > split[0].toInt() * 1000 && time < split[1].toInt() * 1000 && adapter.currentPosition != index){
                    adapter.currentPosition = index
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun textGuideData(model: TextGuideModel) {
        if (model.code == 1){
            // times and the adapter list are set from the same reply, so their indexes line up for
            // checkPosition.
            times = model.data.guide_text_time
            adapter.list = model.data.guide_text
            adapter.notifyDataSetChanged()
        }
    }

    override fun commentBookSuccess(model: BaseModel) {
        if (model.code == 1){
            ToastUtils2.show(this, model.msg)
            // Posts "success" on the "comment" channel so that any observer of it can react to the
            // new comment.
            LiveDataBus.get().with("comment").value = "success"
        }
    }

    override fun getBookDataSuccess(model: BookPlayModel) {
        if (model.code == 1){
            val data = model.data
            binding.tvName.text = data.info.book_name
            // The server's flag seeds isCollect, which picks the request for the next tap on the
            // collect button.
            isCollect = data.info.is_collect
            if (data.info.is_collect == 1){
                binding.ivCollect.setImageResource(R.mipmap.collect_yellow)
            }else{
                binding.ivCollect.setImageResource(R.mipmap.collect_gray)
            }
            // The VIP bar is hidden only when is_vip is exactly 1. Any other value shows it.
            if (data.is_vip == 1){
                binding.rlOpenVip.visibility = View.GONE
            }else{
                binding.rlOpenVip.visibility = View.VISIBLE
            }
        }
    }

    override fun collectSuccess(model: CollectModel) {
        if (model.code == 1){
            ToastUtils2.show(this, model.msg)
            isCollect = 1
            binding.ivCollect.setImageResource(R.mipmap.collect_yellow)
        }
    }


    override fun cancelCollectSuccess(model: CollectModel) {
        if (model.code == 1){
            isCollect = 0
            binding.ivCollect.setImageResource(R.mipmap.collect_gray)
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun getCommentList(model: BookCommentModel?) {

    }

    /**
     * Positions 1 to 4 follow the same size and label mapping as initView. The choice is not
     * written back to Hawk here, and the list is redrawn even for positions outside that range.
     */
    override fun itemClick(view: View?, position: Int) {
        if (position == 1){
            adapter.size = 16
            binding.tvTextStyle.text = "小"
        }else if (position == 2){
            adapter.size = 17
            binding.tvTextStyle.text = "标准"
        }else if (position == 3){
            adapter.size = 18
            binding.tvTextStyle.text = "大"
        }else if (position == 4){
            adapter.size = 19
            binding.tvTextStyle.text = "特大"
        }
        adapter.notifyDataSetChanged()
    }

    override fun delSuccess(model: CodeModel?, position: Int, child_position: Int) {

    }

    override fun liveDataBus() {
        super.liveDataBus()
        // The observer is bound to this activity's lifecycle. After a login, both requests are
        // sent again with the new token, so the collect icon, the VIP bar and the guide text
        // reflect the logged-in user.
        LiveDataBus.get().with("Login",String::class.java).observe(this){
            when (it) {
                "LoginSuccess" -> {
                    presenter.getBookData(bookId)
                    val token = PreferenceUtils.getString(this,"TOKEN")
                    guidePresenter.getData(token,bookId)
                }
            }
        }
    }

}
