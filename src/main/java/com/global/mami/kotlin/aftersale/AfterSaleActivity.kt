/*
 * Shows the after-sale screen: three titled pages in a ViewPager with a MagicIndicator tab strip
 * bound to it. At startup it checks for a network. With none, only the offline panel and the back
 * button are set up. The pager and indicator are built by initView, which runs either right away
 * or later when a NetworkConnectedEvent with isConnected == 1 arrives while the offline panel is
 * still showing.
 */
package com.global.mami.kotlin.aftersale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.global.comodule.utils.NetWorkUtils
import com.global.mami.app.BaseActivity
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.home.event.NetworkConnectedEvent
import com.global.mami.ui.MamiPagerIndicator
import com.global.mami.utils.Utils
import com.garrinex.app.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class AfterSaleActivity : BaseActivity(), View.OnClickListener {
    /**
     * The size of this array sets how many indicator titles are drawn. Title i switches the pager
     * to page i.
     */
    private val titles: Array<String> = arrayOf("售后申请", "处理中", "已完成")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aftersale)
        // A null network state means no connection. In that case the pager is left unbuilt until
        // the connected event in liveDataBus arrives.
        if (NetWorkUtils.getCurrentNetworkState(this) == null) {
            findViewById<RelativeLayout>(R.id.rl_wifi_no).visibility = View.VISIBLE
            findViewById<View>(R.id.back).setOnClickListener(this)
        } else {
            initView()
        }
    }

    private fun initView() {
        findViewById<View>(R.id.back).setOnClickListener(this)
        val magicIndicator =
            findViewById<View>(R.id.order_slide) as MagicIndicator
        findViewById<ViewPager>(R.id.order_pager).adapter =
            AfterSaleTabAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.order_pager).pageMargin =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
                .toInt()
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the strip's width instead of letting it scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.5f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = -0x666667
                colorTransitionPagerTitleView.selectedColor = -0xcccccd
                colorTransitionPagerTitleView.textSize = 15F
                colorTransitionPagerTitleView.text = titles[index]
                colorTransitionPagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.order_pager).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val mamiPagerIndicator = MamiPagerIndicator(context)
                mamiPagerIndicator.mode = 2
                mamiPagerIndicator.lineWidth = Utils.dip2px(context, 50f).toFloat()
                mamiPagerIndicator.yOffset = Utils.dip2px(context, 8f).toFloat()
                mamiPagerIndicator.roundRadius = Utils.dip2px(context, 2f).toFloat()
                return mamiPagerIndicator
            }
        }
        magicIndicator.navigator = commonNavigator
        // The bind keeps the indicator's position and selected title in step with the pager's page
        // changes.
        ViewPagerHelper.bind(magicIndicator, findViewById<ViewPager>(R.id.order_pager))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.back) {
            finish()
            outanim()
        }
    }

    /**
     * Subscribes to NetworkConnectedEvent for this activity's lifecycle.
     */
    public override fun liveDataBus() {
        super.liveDataBus()
        LiveDataBus.get()
            .with("NetworkConnectedEvent", NetworkConnectedEvent::class.java)
            .observe(
                this
            ) { event ->
                if (event.isConnected == 1) {
                    // Checking the offline panel's visibility means initView runs only for a
                    // screen that started offline, and only once. Hiding the panel before the call
                    // means later connected events skip it, so the adapter and navigator are not
                    // rebuilt.
                    if (findViewById<RelativeLayout>(R.id.rl_wifi_no).visibility == View.VISIBLE) {
                        findViewById<RelativeLayout>(R.id.rl_wifi_no).visibility = View.GONE
                        initView()
                    }
                }
            }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    AfterSaleActivity::class.java
                )
            )
        }
    }
}
