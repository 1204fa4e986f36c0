/*
 * Screen for one flip-card draw, chosen by the link extra. It loads the page message on open and
 * sends the card number (1, 2 or 3) when a card is tapped. After a successful turn it shows the
 * prize popup and reloads the message. All network work goes through RollingOverPresenter, which
 * calls back into getData and clickSuccess.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.utils.ToastUtils2
import com.lxj.xpopup.XPopup
import com.garrinex.app.R

/**
 * Flip a card: three cards; the one turned shows its prize in a popup.
 */
class RollingOverActivity : BaseActivity(), RollingOverView {

    companion object {
        @JvmStatic
        fun start(context: Context, link: String) {
            val intent = Intent(context, RollingOverActivity::class.java)
            intent.putExtra("link", link)
            context.startActivity(intent)
        }
    }

    private val presenter by lazy { RollingOverPresenter(this, this) }
    private var link = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rolling_over_activity)
        // A missing extra becomes an empty link, which is still sent with every request.
        link = intent.getStringExtra("link") ?: ""
        findViewById<TextView>(R.id.back).clickNoRepeat { finish() }
        findViewById<TextView>(R.id.tvCard1).clickNoRepeat { presenter.click(token, link, 1) }
        findViewById<TextView>(R.id.tvCard2).clickNoRepeat { presenter.click(token, link, 2) }
        findViewById<TextView>(R.id.tvCard3).clickNoRepeat { presenter.click(token, link, 3) }
        presenter.getData(token, link)
    }

    override fun getData(model: RollingOverModel) {
        findViewById<TextView>(R.id.tvMsg).text = model.msg
    }

    override fun clickSuccess(model: ClickBean) {
        if (model.code == 1) {
            // Both arguments come from model.data, so the popup's image fallback resolves to the
            // same picture.
            XPopup.Builder(this).asCustom(RollImgPopup(this, model.data.img, model.data)).show()
            presenter.getData(token, link)
        } else {
            ToastUtils2.show(this, model.msg)
        }
    }

    override fun showLoading() {}
    override fun hideLoading() {}
}
