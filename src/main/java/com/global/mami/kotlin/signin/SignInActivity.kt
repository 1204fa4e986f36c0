/*
 * Shows the daily sign-in page and lets the user sign in, make up a missed day or share the app.
 * onResume reloads the page through SignInPresenter each time the screen returns, and getData
 * fills the views from the reply. A successful sign-in triggers the same reload, so the button,
 * the day strip and the coin count come from the server. isReplenish carries the server's make-up
 * flag from the last page load to the next sign-in request.
 */
package com.global.mami.kotlin.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.kotlin.coinexchange.MyCoinActivity
import com.global.mami.model.social.model.ShareModel
import com.global.mami.utils.ToastUtils2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.garrinex.app.R

/**
 * Daily sign-in: my coins, the week's days (signed or not), the sign-in button (or, with a missed
 * day, making it up), and sharing the app.
 */
class SignInActivity : BaseActivity(), SignInView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SignInActivity::class.java))
        }
    }

    private val presenter by lazy { SignInPresenter(this, this) }
    private val dayAdapter = DayAdapter()
    /**
     * Copied from the last page reply and sent as text with the sign-in. A tap before the first
     * reply arrives sends "0".
     */
    private var isReplenish = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.signin_activity)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        // Seven columns, so seven SignSet entries fill one row.
        recycler.layoutManager = GridLayoutManager(this, 7)
        recycler.adapter = dayAdapter
        findViewById<TextView>(R.id.back).clickNoRepeat { finish() }
        findViewById<TextView>(R.id.tvNum).clickNoRepeat { MyCoinActivity.start(this) }
        findViewById<TextView>(R.id.tvSign).clickNoRepeat { presenter.signin(token, isReplenish.toString()) }
        findViewById<TextView>(R.id.tvShare).clickNoRepeat { presenter.shareApp() }
    }

    /**
     * Reloading here rather than in onCreate also refreshes the page when the user comes back, for
     * example from MyCoinActivity.
     */
    override fun onResume() {
        super.onResume()
        presenter.getData(token)
    }

    override fun getData(model: SigninModel) {
        if (model.code != 1) {
            ToastUtils2.show(this, model.msg)
            return
        }
        findViewById<TextView>(R.id.tvTitle).text = model.data.title
        findViewById<TextView>(R.id.tvDes).text = model.data.des
        findViewById<TextView>(R.id.tvNum).text = "我的草亭币：" + model.data.pavilion_num
        isReplenish = model.data.is_replenish
        val tvSign = findViewById<TextView>(R.id.tvSign)
        // now_incount is read loosely: only a numeric value equal to 1 counts as signed today, and
        // null or any other type counts as not signed.
        val signedToday = (model.data.now_incount as? Number)?.toInt() == 1
        // Make-up wins over today's state: with is_replenish 1 the button offers a make-up and
        // stays enabled even when today is already signed.
        tvSign.text = if (isReplenish == 1) "补签" else if (signedToday) "今日已签到" else "立即签到"
        tvSign.isEnabled = isReplenish == 1 || !signedToday
        dayAdapter.list = model.data.sign_set
        dayAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tvTask).text =
            model.data.sign_task.joinToString("\n") { it.name + "  " + it.des }
        findViewById<TextView>(R.id.tvTask).visibility = if (model.data.sign_task.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun signinSuccess(model: SigninSuccessModel) {
        ToastUtils2.show(this, model.msg)
        if (model.code == 1) presenter.getData(token)
    }

    override fun shareData(model: ShareModel) {
        if (model.code == 1 && model.data != null) {
            XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(SharePopup(this, model.data)).show()
        }
    }

    override fun showLoading() {}
    override fun hideLoading() {}
}
