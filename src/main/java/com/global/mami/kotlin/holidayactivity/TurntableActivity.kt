/*
 * Lucky-wheel screen: it loads the page message on open, asks TurntablePresenter for a draw on the
 * draw button, shows the server's reply and reloads the message after a successful draw.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.utils.ToastUtils2
import com.garrinex.app.R

/**
 * The lucky wheel: its state, and a draw whose result the server tells.
 */
class TurntableActivity : BaseActivity(), TurntableView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TurntableActivity::class.java))
        }
    }

    private val presenter by lazy { TurntablePresenter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.turntable_activity)
        findViewById<TextView>(R.id.back).clickNoRepeat { finish() }
        findViewById<TextView>(R.id.tvDraw).clickNoRepeat { presenter.clickTurntable(token) }
        presenter.getData(token)
    }

    override fun getData(model: TurntableModel) {
        findViewById<TextView>(R.id.tvMsg).text = model.msg
    }

    /**
     * The reply's msg is shown both on screen and as a toast whatever the code. With code 1, the
     * reload that follows replaces the on-screen text with the page's own msg.
     */
    override fun clickCallBack(model: ClickCallBack) {
        findViewById<TextView>(R.id.tvMsg).text = model.msg
        ToastUtils2.show(this, model.msg)
        if (model.code == 1) presenter.getData(token)
    }

    override fun showLoading() {}
    override fun hideLoading() {}
}
