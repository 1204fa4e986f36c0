/*
 * Shows one Exchange item passed in through the intent and lets the user redeem it. The item's
 * picture, cost, name and rule fill the page, and scrolling fades in the top bar. tvBtn opens a
 * HintPopup from the bottom, and its views are relabelled as a confirm dialog. Confirming sends
 * exchangeGoods with the token and the item id. The exchange callback then shows the returned
 * message and closes the page only when the code is 1.
 */
package com.global.mami.kotlin.coinexchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.global.mami.app.BaseActivity
import com.global.mami.app.BaseModel
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.model.dialog.HintPopup
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.garrinex.app.R
import com.garrinex.app.databinding.ExchangeDetailActivityBinding

/**
 * 草亭币 - 兑换详情
 */
class ExchangeDetailActivity: BaseActivity(), CoinExchangeView {

    companion object {
        @JvmStatic
        fun start(context: Context, bean: Exchange) {
            val intent = Intent(context, ExchangeDetailActivity::class.java)
            // The key must match the one read in initView. Exchange has to be Parcelable for
            // putExtra and getParcelableExtra to accept it.
            intent.putExtra("exchangeBean", bean)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ExchangeDetailActivityBinding.inflate(layoutInflater) }
    private val presenter by lazy { CoinExchangePresenter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        val bean = intent.getParcelableExtra<Exchange>("exchangeBean")
        setStatusBar()
        // With no extra, the views keep their layout defaults, and the confirm button later sends
        // nothing because bean is null.
        if (bean != null) {
            Glide.with(this).load(bean.image).into(binding.ivPic)
            binding.tvNum.text = "草亭币 ${bean.expend}"
            binding.tvName.text = bean.name
            binding.tvRule.text = bean.rule
        }
        binding.nsl.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val alpha = scrollY / Utils.dip2px(this, 50.0f).toFloat()
            val alphaBg = if (alpha < 1) alpha else 1f
            binding.viewTop.alpha = alphaBg
            val alphaTitle = if (alpha < 1) alpha else 1f
            binding.viewTitleBg.alpha = alphaTitle
        }
        binding.ivBack.clickNoRepeat {
            finish()
        }
        binding.tvBtn.clickNoRepeat {
            // A new popup is built on each tap, so the labels set in onCreated are applied again
            // for every showing.
            val popup = HintPopup(this)
            XPopup.Builder(this)
                .setPopupCallback(object : XPopupCallback {
                    override fun onShow(popupView: BasePopupView) {

                    }

                    override fun onDismiss(popupView: BasePopupView) {

                    }

                    override fun onBackPressed(popupView: BasePopupView): Boolean {
                        return false
                    }

                    override fun beforeShow(popupView: BasePopupView) {

                    }

                    override fun beforeDismiss(popupView: BasePopupView) {

                    }

                    // Titles, tip, colours and click handlers are set here, after the popup has
                    // created its views, because they are looked up from popupView.
                    override fun onCreated(popupView: BasePopupView) {
                        val tvTitle = popupView.findViewById<TextView>(R.id.tv_title)
                        val tvTip = popupView.findViewById<TextView>(R.id.tv_tip)
                        val tvCancel = popupView.findViewById<TextView>(R.id.tv_cancel)
                        val tvOk = popupView.findViewById<TextView>(R.id.tv_ok)
                        tvTitle.text = "确定兑换？"
                        tvTip.text = "兑换成功之后无法取消"
                        tvTip.visibility = View.VISIBLE
                        tvCancel.setTextColor(ContextCompat.getColor(this@ExchangeDetailActivity, R.color.text_color_66))
                        tvOk.setTextColor(ContextCompat.getColor(this@ExchangeDetailActivity, R.color.text_color_gold))
                        tvOk.text = "立即兑换"
                        tvCancel.setOnClickListener {
                            popupView.dismiss()
                        }
                        tvOk.setOnClickListener {
                            // The dialog is dismissed before the request is sent, so the result
                            // arrives through exchange with the popup already gone.
                            popupView.dismiss()
                            bean?.let{ data ->
                                presenter.exchangeGoods(token, data.id)
                            }
                        }
                    }

                    override fun onDrag(popupView: BasePopupView, value: Int, percent: Float, upOrLeft: Boolean) {

                    }

                    override fun onClickOutside(popupView: BasePopupView) {

                    }

                    override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {

                    }
                }).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(popup).show()
        }
    }

    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    override fun getHome(model: CoinExchangeModel) {

    }

    override fun exchange(model: BaseModel) {
        // The message is shown for success and failure alike. On failure the page stays open so
        // the user can retry. On success, finishing returns to the list, whose onResume reloads
        // the balance.
        ToastUtils2.show(this, model.msg)
        if(model.code == 1){
            finish()
        }
    }

    override fun getMyCoinListDetails(model: CoinListDetailsModel) {

    }
}
