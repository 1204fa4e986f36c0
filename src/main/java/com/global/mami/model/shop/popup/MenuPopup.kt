/*
 * A partial-shadow popup menu that routes taps on its rows to the cart, orders, favourites, bonus,
 * address and after-sale screens, or posts a customer-service event on the bus. One shared
 * listener serves every registered view, ignores rapid repeat taps and closes the popup after each
 * accepted tap.
 */
package com.global.mami.model.shop.popup

import android.content.Context
import android.view.View
import com.global.mami.kotlin.aftersale.AfterSaleActivity
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.address.activity.MyShippingAddressActivity
import com.global.mami.model.me.activity.BonusActivity
import com.global.mami.model.shop.activity.MyCollectGoodsActivity
import com.global.mami.model.shopping.activity.OrderTabActivity
import com.global.mami.model.shopping.activity.ShopCartActivity
import com.global.mami.utils.Utils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.garrinex.app.R

class MenuPopup(context: Context) : PartShadowPopupView(context) {

    /**
     * Supplies the layout that PartShadowPopupView inflates as this popup's content.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.product_top_menu
    }

    /**
     * Listeners are attached after super.onCreate() so that the layout's views can be found.
     */
    override fun onCreate() {
        super.onCreate()
        val onClickListener = OnClickListener { v ->
            if (!Utils.isFastDoubleClick()) {
                val id = v.id
                when (id) {
                    R.id.rl_0 -> {
                        ShopCartActivity.start(context)
                    }
                    R.id.rl_1 -> {
                        OrderTabActivity.start(context, 0)
                    }
                    R.id.rl_2 -> {
                        // Opens no screen itself; it publishes "click" on the "clickKeFu" channel
                        // for whatever observes it.
                        LiveDataBus.get().with("clickKeFu").setValue("click")
                    }
                    R.id.rl_3 -> {
                        MyCollectGoodsActivity.start(context)
                    }
                    R.id.rl_4 -> {
                        BonusActivity.start(context)
                    }
                    R.id.rl_5 -> {
                        MyShippingAddressActivity.start(context)
                    }
                    R.id.rl_6 -> {
                        AfterSaleActivity.start(context)
                    }
                }
                // Runs for every accepted tap, including ids without a branch, so iv_close and
                // rl_7 only close the popup.
                dismiss()
            }
        }
        findViewById<View>(R.id.iv_close).setOnClickListener(onClickListener)
        findViewById<View>(R.id.rl_0).setOnClickListener(onClickListener)
        findViewById<View>(R.id.rl_1).setOnClickListener(onClickListener)
        findViewById<View>(R.id.rl_2).setOnClickListener(onClickListener)
        findViewById<View>(R.id.rl_3).setOnClickListener(onClickListener)
        findViewById<View>(R.id.rl_4).setOnClickListener(onClickListener)
        findViewById<View>(R.id.rl_5).setOnClickListener(onClickListener)
        findViewById<View>(R.id.rl_6).setOnClickListener(onClickListener)
        findViewById<View>(R.id.rl_7).setOnClickListener(onClickListener)
    }
}
