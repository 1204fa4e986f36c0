/*
 * Invite page for one activity link. Each time the screen resumes, it reloads the page through
 * InvitePresenter and fills in the title, invite code and progress icons. The copy button puts the
 * shown code on the clipboard. The share button fetches share data through HolidayPresenter and
 * opens SharePopup with it. The class implements both InviteView and HolidayView to receive these
 * two results, and every other callback of both interfaces is empty.
 */
package com.global.mami.kotlin.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.kotlin.holidayactivity.HolidayGoodsModel
import com.global.mami.kotlin.holidayactivity.HolidayModel
import com.global.mami.kotlin.holidayactivity.HolidayPresenter
import com.global.mami.kotlin.holidayactivity.HolidayView
import com.global.mami.kotlin.holidayactivity.SharePopup
import com.global.mami.kotlin.holidayactivity.ShareKtModel
import com.global.mami.kotlin.seckill.SeckillListModel
import com.global.mami.model.me.model.CodeModel
import com.global.mami.utils.ToastUtils2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.garrinex.app.R

/**
 * Invite friends to an activity: my invite code (copy), who I invited so far, and sharing the
 * activity's picture with the code.
 */
class InviteActivity : BaseActivity(), InviteView, HolidayView {

    companion object {
        @JvmStatic
        fun start(context: Context, link: String) {
            val intent = Intent(context, InviteActivity::class.java)
            intent.putExtra("link", link)
            context.startActivity(intent)
        }
    }

    /**
     * Two presenters share this activity as their view; each is created on first use.
     */
    private val presenter by lazy { InvitePresenter(this, this) }
    private val holidayPresenter by lazy { HolidayPresenter(this, this) }
    private var link = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invite_link_activity)
        link = intent.getStringExtra("link") ?: ""
        // Five spans match InviteIconAdapter, which sizes each icon to a fifth of the screen
        // width.
        findViewById<RecyclerView>(R.id.recyclerIcon).layoutManager = GridLayoutManager(this, 5)
        findViewById<TextView>(R.id.back).clickNoRepeat { finish() }
        // The copied text is whatever tvCode shows at that moment, so before the first page load
        // it is the layout's own text.
        findViewById<TextView>(R.id.tvCopy).clickNoRepeat {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("playerId", findViewById<TextView>(R.id.tvCode).text.toString()))
            ToastUtils2.show(this, "已复制到剪贴板")
        }
        findViewById<TextView>(R.id.tvBtn).clickNoRepeat { holidayPresenter.getShareData(token, link) }
    }

    /**
     * Loading here rather than in onCreate refreshes the title, code and icons whenever the screen
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.newInvitePage(token, link)
    }

    override fun getDataSuccess(model: InviteModel) {
        if (model.code == 1) {
            findViewById<TextView>(R.id.tvTitle).text = model.data.title
            findViewById<TextView>(R.id.tvCode).text = model.data.invite_code
            findViewById<RecyclerView>(R.id.recyclerIcon).adapter = InviteIconAdapter(model.data.schedule_list)
        } else {
            ToastUtils2.show(this, model.msg)
        }
    }

    /**
     * A share reply with any code other than 1 is ignored without a message; the popup gets the
     * code currently shown on screen.
     */
    override fun shareData(model: ShareKtModel) {
        if (model.code == 1) {
            XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(SharePopup(this, model, findViewById<TextView>(R.id.tvCode).text.toString())).show()
        }
    }

    override fun getVipSuccess(model: CodeModel) {}
    override fun inviteSuccess(model: CodeModel) {}
    override fun getTopData(model: HolidayModel) {}
    override fun getGoodsData(model: HolidayGoodsModel) {}
    override fun getSeckillGoods(model: SeckillListModel) {}
    override fun showLoading() {}
    override fun hideLoading() {}
}
