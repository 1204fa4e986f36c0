/*
 * Shows the exchange list screen. Each onResume asks the presenter for the coin list, and getHome,
 * when the response code is 1, writes the balance into tvNum and hands exchange_list to a
 * two-column grid. Scrolling fades in the top bar. Taps go back, open the coin page or open the
 * record page. The other CoinExchangeView callbacks do nothing here.
 */
package com.global.mami.kotlin.coinexchange

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.global.mami.app.BaseActivity
import com.global.mami.app.BaseModel
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.utils.Utils
import com.garrinex.app.databinding.ExchangeActivityBinding

/**
 * 草亭币 - 兑换列表
 */
class ExchangeActivity: BaseActivity(), CoinExchangeView {

    companion object {
        @JvmStatic
        fun start(context: android.content.Context) {
            context.startActivity(Intent(context, ExchangeActivity::class.java))
        }
    }

    private val binding by lazy { ExchangeActivityBinding.inflate(layoutInflater) }
    private val presenter by lazy { CoinExchangePresenter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setContentView(binding.root)
    }

    fun initView() {
        setStatusBar()
        binding.recycler.layoutManager = GridLayoutManager(this, 2)
        binding.nsl.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val alpha = scrollY / Utils.dip2px(this, 130.0f).toFloat()
            val alphaBg = if (alpha < 1) alpha else 1f
            binding.viewTop.alpha = alphaBg
            val alphaTitle = if (alpha < 1) alpha else 1f
            binding.viewTitleBg.alpha = alphaTitle
        }
        binding.ivBack.clickNoRepeat {
            finish()
        }
        binding.tvNum.clickNoRepeat {
            MyCoinActivity.start(this)
        }
        binding.tvRecord.clickNoRepeat {
            RecordActivity.start(this, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the balance when the user comes back, for example
        // after the detail page finishes on a successful exchange.
        presenter.coinList(token)
    }

    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    override fun getHome(model: CoinExchangeModel) {
        // On any other code the previous balance and list stay as they were.
        if(model.code == 1) {
            binding.tvNum.text = model.data.pavilion_num.toString()
            binding.recycler.adapter = ExchangeAdapter(model.data.exchange_list)
        }
    }

    override fun exchange(model: BaseModel) {

    }

    override fun getMyCoinListDetails(model: CoinListDetailsModel) {

    }
}
