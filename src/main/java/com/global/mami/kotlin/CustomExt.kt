/*
 * Adds small view helpers for tab styling, URL prefixing and click throttling. setCustom connects
 * an XTabLayout to a ViewPager and gives each tab a custom layout, styled once at setup and then
 * restyled by a selection listener. clickNoRepeat stores the time of its last accepted click in
 * the top-level lastClickTime.
 */
package com.global.mami.kotlin

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.global.mami.model.social.model.AllTypeItem
import com.garrinex.app.R

/**
 * Time in milliseconds of the last click accepted by clickNoRepeat. Every view wired through
 * clickNoRepeat shares it, so an accepted click on one view blocks clicks on all the others for
 * the interval.
 */
var lastClickTime: Long = 0

/**
 * The pager's adapter must be set first, since tabCount comes from it. Tab i takes
 * list[i].typename, so list needs at least tabCount items.
 */
fun XTabLayout.setCustom(vPager: ViewPager, list: List<AllTypeItem>) {
    setupWithViewPager(vPager)
    for (i in 0 until tabCount) {
        val tab = getTabAt(i)
        tab?.apply {
            setCustomView(R.layout.xtab_custom_item)//自定义Tab布局
            val llParent = customView!!.findViewById<View>(R.id.llParent) as LinearLayout
            val tvTitle = customView!!.findViewById<View>(R.id.tvTitle) as TextView
            tvTitle.text = list[i].typename
            // The tabs are styled here once because the listener added below only fires on later
            // selection changes.
            if (isSelected) {
                llParent.setBackgroundResource(R.drawable.sharp_50_ff892c)//自定义标签背景
                tvTitle.setTextColor(Color.parseColor("#ffffff"))//标签字体颜色
            } else {
                llParent.background = null
                tvTitle.setTextColor(Color.parseColor("#666666"))
            }
        }
    }
    // Keeps the styling in step with selection. The selected tab gets the filled background and
    // white text, and the tab losing selection goes back to no background and grey text.
    addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: XTabLayout.Tab) {
            val llParent = tab.customView!!.findViewById<View>(R.id.llParent) as LinearLayout
            val tvTitle = tab.customView!!.findViewById<View>(R.id.tvTitle) as TextView
            llParent.setBackgroundResource(R.drawable.sharp_50_ff892c)//自定义标签背景
            tvTitle.setTextColor(Color.parseColor("#ffffff"))//标签字体颜色
        }

        override fun onTabUnselected(tab: XTabLayout.Tab) {
            val llParent = tab.customView!!.findViewById<View>(R.id.llParent) as LinearLayout
            val tvTitle = tab.customView!!.findViewById<View>(R.id.tvTitle) as TextView
            llParent.background = null
            tvTitle.setTextColor(Color.parseColor("#666666"))
        }

        override fun onTabReselected(tab: XTabLayout.Tab) {

        }
    })
}

/**
 * The check uses contains rather than a prefix test, so a string holding the fixed base address
 * anywhere is returned unchanged. Any other string gets the base prepended, so "a/b" becomes the
 * base followed by "a/b".
 */
fun String.isContainHttp(): String {
    return if (this.contains("https://m.shop.example/")) {
        this
    } else {
        "https://m.shop.example/$this"
    }
}

/**
 * 防止View被快速点击
 */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            val curClickTime = System.currentTimeMillis()
            // With interval 500 and a last accepted click at 1000, a click at 1300 is dropped (300
            // < 500) and does not move lastClickTime. A click at 1500 passes (500 is not < 500). A
            // zero lastClickTime lets the first click through.
            if (lastClickTime != 0L && curClickTime - lastClickTime < interval) {
                return
            }
            lastClickTime = curClickTime
            action(view)
        }
    })
}
