/*
 * Shows a seckill screen whose content is requested through SeckillPresenter.getIndex and
 * delivered back to the getIndex callback. On success, that callback does four things. It styles
 * the header from the returned color and images, and fills a four-column grid that a Handler loop
 * rotates through groups of four top items. It rebuilds a two-fragment pager bound to the tab
 * strip, and gives each mid tab a custom view that may run a countdown. When a countdown ends or
 * the user pulls to refresh, the pager's fragments are removed and the index is requested again,
 * restarting the cycle.
 */
package com.global.mami.kotlin.seckill

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.androidkun.xtablayout.XTabLayout
import com.bumptech.glide.Glide
import com.global.mami.app.BaseActivity
import com.global.mami.ui.GridItemDecoration
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.google.android.material.appbar.AppBarLayout
import com.garrinex.app.R
import kotlinx.android.synthetic.main.activity_new_seckill.*

class NewSeckillActivity : BaseActivity(), View.OnClickListener, SeckillView {
    // Built on first access, which is the getIndex call in initView; later refreshes reuse the
    // same instance.
    private val seckillPresenter: SeckillPresenter by lazy {
        SeckillPresenter(this, this)
    }
    private var topAdapter: NewSeckillTopAdapter? = null
    private var index = 0 //当前条目
    // Set to top_list.size / 4 with integer division, so 10 items give 2 groups and only items 0
    // to 7 take part in the rotation.
    private var group = 0 //分组组数
    private var model: SeckillIndexModel? = null
    // Countdown of the most recently built tab; older ones are moved into timers so all of them
    // can be cancelled together.
    private var timer: CountDownTimer? = null
    private val timers: MutableList<CountDownTimer> = ArrayList()
    // Replaced on every successful index load; refresh and countdown completion use it to find the
    // fragments to remove.
    var pageAdapter: NewSeckillTopPageAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_seckill)
        initView()
    }

    // Sets up the window and status bar first, then requests the index, then wires the grid, the
    // tab styling, pull-to-refresh and the app bar listener.
    fun initView() {
        val window = window
        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Light status bar icons, with the layout drawn under the status bar, which is why
        // viewLine takes the status bar height.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // viewLine is sized to the status bar height so content below it is not covered.
        val params: ViewGroup.LayoutParams = viewLine.getLayoutParams()
        params.width = Utils.getScreenWidth(this)
        params.height = Utils.getStatusBarHeight(this)
        viewLine.setLayoutParams(params)
        back.setOnClickListener(this)
        seckillPresenter.getIndex()
        // Four columns match the groups of four items that getIndex and the handler pass to
        // topAdapter.
        recyclerTop.setLayoutManager(GridLayoutManager(this, 4))
        topAdapter = NewSeckillTopAdapter()
        recyclerTop.addItemDecoration(GridItemDecoration(4, Utils.dip2px(this, 5f), true))
        recyclerTop.setAdapter(topAdapter)
        // Restyles the custom tab views made by getTabView. A selected tab gets text_color and the
        // white top background; an unselected one gets text_color_99 and no background.
        xTab.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab != null) {
                    val v = tab.customView
                    if (v != null) {
                        val tv_time1 = v.findViewById<TextView>(R.id.tv_time1)
                        val tv_tip1 = v.findViewById<TextView>(R.id.tv_tip1)
                        val view = v.findViewById<View>(R.id.v)
                        tv_time1.setTextColor(v.resources.getColor(R.color.text_color))
                        tv_tip1.setTextColor(v.resources.getColor(R.color.text_color))
                        view.setBackgroundResource(R.drawable.sharp_10_white_top)
                    }
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
                if (tab != null) {
                    val v = tab.customView
                    if (v != null) {
                        val tv_time1 = v.findViewById<TextView>(R.id.tv_time1)
                        val tv_tip1 = v.findViewById<TextView>(R.id.tv_tip1)
                        val view = v.findViewById<View>(R.id.v)
                        tv_time1.setTextColor(v.resources.getColor(R.color.text_color_99))
                        tv_tip1.setTextColor(v.resources.getColor(R.color.text_color_99))
                        view.background = null
                    }
                }
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {}
        })
        srf.isNestedScrollingEnabled = false
        srf.setColorSchemeColors(resources.getColor(R.color.text_color_gold))
        // Removes every fragment of the current pager in one transaction, last to first, before
        // asking for fresh data; with no pager yet, only the request is made.
        srf.setOnRefreshListener {
            pageAdapter?.apply {
                val trans = supportFragmentManager.beginTransaction()
                if (pageAdapter != null) {
                    for (i in pageAdapter!!.count downTo 1) {
                        val fragment: Fragment = pageAdapter!!.getItem(i - 1)
                        trans.remove(fragment)
                    }
                }
                trans.commit()
            }
            seckillPresenter.getIndex()
        }
        // Refresh is allowed only while the app bar is fully expanded (offset 0), so pulling down
        // on a collapsed bar expands it instead of reloading.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            srf.isEnabled = verticalOffset == 0
        })
    }

    override fun onClick(v: View) {
        // Rapid repeated taps are ignored before the id is checked.
        if (Utils.isFastDoubleClick()) return
        when (v.id) {
            R.id.back -> {
                finish()
            }
        }
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    // Builds the custom view for one mid tab: date2 goes into the time line. The tip line shows
    // either a live countdown, when surplus_time is positive, or the static tip.
    private fun getTabView(
        position: Int,
        midBean: Mid
    ): View {
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.seckill_bar_item, null)
        val tv_time1 = v.findViewById<TextView>(R.id.tv_time1)
        val tv_tip1 = v.findViewById<TextView>(R.id.tv_tip1)
        val view = v.findViewById<View>(R.id.v)
        tv_time1.setText(midBean.date2)
        if (midBean.surplus_time > 0) {
            // The previous tab's timer is kept in timers, so every tab with surplus_time > 0 keeps
            // counting down.
            timer?.let { timers.add(it) }
            timer = null
            timer = object : CountDownTimer(midBean.surplus_time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Converts remaining milliseconds to h:m:s. For example, 3725000 ms gives 3725
                    // s, then hh 1, mm 2, ss 5, shown as "01:02:05 结束".
                    val time = (millisUntilFinished / 1000).toInt()
                    val hh = time / 3600
                    val mm = time % 3600 / 60
                    val ss = time % 3600 % 60
                    tv_tip1.setText(
                        (if (hh >= 10) hh else "0$hh").toString() + ":" + (if (mm >= 10) mm else "0$mm") + ":" + (if (ss >= 10) ss else "0$ss") + " 结束"
                    )
                }

                // When a period ends, the pager is cleared and the index requested again, so the
                // tabs are rebuilt from fresh data.
                override fun onFinish() {
                    if (pageAdapter != null) {
                        val trans = supportFragmentManager.beginTransaction()
                        for (i in pageAdapter!!.count downTo 1) {
                            val fragment: Fragment = pageAdapter!!.getItem(i - 1)
                            trans.remove(fragment)
                        }
                        trans.commit()
                    }
                    seckillPresenter.getIndex()
                }
            }
            timer!!.start()
        } else {
            tv_tip1.setText(midBean.tip)
        }
        // The first tab starts in the selected style, matching the tab the strip selects after
        // setupWithViewPager.
        if (position == 0) {
            tv_time1.setTextColor(resources.getColor(R.color.text_color))
            tv_tip1.setTextColor(resources.getColor(R.color.text_color))
            view.setBackgroundResource(R.drawable.sharp_10_white_top)
        } else {
            tv_time1.setTextColor(resources.getColor(R.color.text_color_99))
            tv_tip1.setTextColor(resources.getColor(R.color.text_color_99))
            view.background = null
        }
        return v
    }

    // Stops the refresh spinner for any result; code 1 rebuilds the page, any other code shows msg
    // and closes the screen.
    override fun getIndex(model: SeckillIndexModel) {
        srf.isRefreshing = false
        if (model.code == 1) {
            // Drops a pending rotation step, so a reload never runs two rotation loops at once.
            if (handler != null) handler!!.removeMessages(1)
            this.model = model
            if (!TextUtils.isEmpty(model.data.page_color)) {
                // page_color must be a string Color.parseColor accepts, such as "#RRGGBB", or it
                // throws.
                llBg.setBackgroundColor(Color.parseColor(model.data.page_color))
                appBar.setBackgroundColor(Color.parseColor(model.data.page_color))
            }
            if (!TextUtils.isEmpty(model.data.page_img)) {
                if (!TextUtils.isEmpty(model.data.img_size)) {
                    // The image is fixed at 25dp high, and its width is 25dp times the value
                    // Utils.getScale returns for img_size.
                    ivTop.layoutParams.height = Utils.dip2px(this, 25f)
                    ivTop.layoutParams.width =
                        (Utils.dip2px(this, 25f) * Utils.getScale(model.data.img_size)).toInt()
                }
                Glide.with(ivTop).load(model.data.page_img).into(ivTop)
            }
            tvHint.setText(model.data.top.des)
            if (!TextUtils.isEmpty(model.data.top.img)) {
                if (!TextUtils.isEmpty(model.data.top.img_size)) {
                    ivTitle.layoutParams.height = Utils.dip2px(this, 25f)
                    ivTitle.layoutParams.width =
                        (Utils.dip2px(this, 25f) * Utils.getScale(model.data.top.img_size)).toInt()
                }
                Glide.with(ivTitle).load(model.data.top.img).into(ivTitle)
            }
            // Rotation starts only with at least four items. The first four are shown and step 1
            // is scheduled after rotation_time seconds, so "5" gives 5000 ms; an empty value gives
            // 3000 ms.
            if (model.data.top.top_list.size >= 4) {
                group = model.data.top.top_list.size / 4 //组数
                topAdapter?.setList(model.data.top.top_list.subList(0, 4))
                handler?.sendEmptyMessageDelayed(
                        1,
                        if (!TextUtils.isEmpty(model.data.top.rotation_time)) Integer.parseInt(
                            model.data.top.rotation_time
                        ) * 1000L else 3000
                    )
            } else {
                // Fewer than four items are shown together and no rotation step is scheduled.
                topAdapter?.setList(model.data.top.top_list)
            }
            // The pager always gets exactly two fragments, so the strip gets two tabs whatever the
            // size of mid.
            val fragments: MutableList<Fragment> = ArrayList()
            fragments.add(NewSeckillTaBarFragment(model.data.type))
            fragments.add(SeckillFragment(""))
            pageAdapter = NewSeckillTopPageAdapter(supportFragmentManager, fragments)
            vPage.adapter = pageAdapter
            xTab.setupWithViewPager(vPage)
            // All earlier countdowns are cancelled before new tabs are built. Otherwise an old
            // timer could keep writing to a discarded view, or reach onFinish and trigger another
            // reload.
            timers.forEach { it.cancel() }
            timers.clear()
            timer?.cancel()
            timer = null
            for (i in 0 until model.data.mid.size) {
                // The safe call skips any index for which getTabAt gives null.
                val tab = xTab.getTabAt(i)
                tab?.customView = getTabView(
                    i,
                    model.data.mid[i]
                )
            }
        } else {
            ToastUtils2.show(this, model.msg)
            finish()
        }
    }

    override fun getData(model: SeckillListModel) {}

    // Drives the top grid rotation. Each message 1 advances index and shows items index*4 up to
    // (index+1)*4. With 12 items (group 3), the steps show items 4–7, then 8–11, then index
    // reaches 3, resets to 0 and items 0–3 return. While model is set, it schedules the next step
    // itself.
    private var handler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                index += 1
                if (topAdapter != null) {
                    if (index < group) {
                        topAdapter?.setList(model?.data?.top?.top_list?.subList(index * 4, (index + 1) * 4))
                    } else {
                        index = 0
                        topAdapter?.setList(model?.data?.top?.top_list?.subList(0, 4))
                    }
                }
                if (model != null) {
                    val time = if (!TextUtils.isEmpty(
                                    model!!.data.top.rotation_time
                                )
                    ) Integer.parseInt(model!!.data.top.rotation_time) * 1000L else 3000L
                    sendEmptyMessageDelayed(1, time)
                }
            }
        }
    }

    // Stops the rotation loop and nulls the handler, so later safe calls send nothing. Cancels
    // every countdown, so none reaches onFinish and reloads after the screen is gone.
    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            handler!!.removeMessages(1)
            handler = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timers.forEach { it.cancel() }
        timers.clear()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NewSeckillActivity::class.java)
            context.startActivity(intent)
        }
    }
}
