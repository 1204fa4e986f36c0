/*
 * Shows the coin balance fetched by CoinExchangePresenter.coinList and links to ExchangeActivity
 * and RecordActivity. The balance is requested in onResume rather than onCreate, so returning from
 * another screen reloads it. Only getHome does work: it writes pavilion_num on code 1 and toasts
 * msg otherwise.
 */
package com.global.mami.kotlin.coinexchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.global.mami.app.BaseActivity
import com.global.mami.app.BaseModel
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.utils.ToastUtils2
import com.garrinex.app.R

/**
 * My coins (草亭币): the balance, the way to the exchange catalogue and to my exchange records.
 */
class MyCoinActivity : BaseActivity(), CoinExchangeView {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyCoinActivity::class.java))
        }
    }

    private val presenter by lazy { CoinExchangePresenter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_coin_activity)
        findViewById<TextView>(R.id.back).clickNoRepeat { finish() }
        findViewById<TextView>(R.id.tvExchange).clickNoRepeat { startActivity(Intent(this, ExchangeActivity::class.java)) }
        findViewById<TextView>(R.id.tvRecord).clickNoRepeat { RecordActivity.start(this, false) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, including after an exchange made in
        // ExchangeActivity.
        presenter.coinList(token)
    }

    override fun getHome(model: CoinExchangeModel) {
        if (model.code == 1) {
            findViewById<TextView>(R.id.tvNum).text = model.data.pavilion_num.toString()
        } else {
            ToastUtils2.show(this, model.msg)
        }
    }

    /**
     * The exchange and records callbacks stay empty because this screen calls only coinList.
     */
    override fun exchange(model: BaseModel) {}
    override fun getMyCoinListDetails(model: CoinListDetailsModel) {}
    override fun showLoading() {}
    override fun hideLoading() {}
}
