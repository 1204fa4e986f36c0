/*
 * Shows a new-user page: it requests home data once with the token, then fills a tab pager, a
 * two-column product grid and a countdown from the reply. The loading dialog is shown before the
 * request. It is closed by any successful reply, or by hideLoading when the request fails. When
 * the countdown ends, the page closes and posts "RefreshHomeData" on the "RefreshHome" LiveDataBus
 * channel. The timer is cancelled in onDestroy.
 */
package com.global.mami.kotlin.protogenesis

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.global.comodule.ui.LoadingDialog
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.setCustom
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.home.activity.BooksCatActivity
import com.global.mami.model.shop.adapter.ShopHomeBottomRecommendedAdapter
import com.global.mami.model.social.model.AllTypeItem
import com.global.mami.model.social.model.AllTypeItemModel
import com.global.mami.utils.Utils
import com.garrinex.app.R
import kotlinx.android.synthetic.main.garrinex_activity.*

/**
 * 新人专区页面
 */
class GarriNexActivity : BaseActivity() {

    private lateinit var loading: LoadingDialog
    // Stays null unless a successful reply carries a positive timer. It is cancelled in onDestroy
    // so that no tick or finish runs after the page is gone.
    private var countDownTimer: CountDownTimer? = null
    private lateinit var recommendedAdapter: ShopHomeBottomRecommendedAdapter
    // Set only when a successful reply contains list1, so the More click checks isInitialized
    // before reading it.
    private lateinit var listType: ArrayList<AllTypeItem>

    companion object {
        /**
         * 新人专区页面
         * @param context
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GarriNexActivity::class.java))
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.garrinex_activity)
        initView()
    }

    fun initView() {
        loading = LoadingDialog(this)
        // The transparent status bar and the layout flags below let the header draw behind the
        // status bar.
        window.statusBarColor = Color.TRANSPARENT
        //内容延伸到状态栏下方
        flParent.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        setTopHeight(viewTop as View)
        ivTopBg.layoutParams.width = Utils.getScreenWidth(this)
        // Height is width / 0.83, truncated. For example, a 1080 px screen gives 1301 px.
        ivTopBg.layoutParams.height = (Utils.getScreenWidth(this) / 0.83).toInt()
        recycler.layoutManager = GridLayoutManager(this, 2)
        recommendedAdapter = ShopHomeBottomRecommendedAdapter()
        recycler.adapter = recommendedAdapter
        val presenter = NewPeoplePresenter(this, object : NewPeopleView {
            override fun getHomeData(model: NewPeopleHomeModel) {
                // Any response dismisses the loading dialog. Only code 1 shows the content.
                loading.dismiss()
                // Any other code leaves flParent's visibility and every view untouched.
                if (model.code == 1) {
                    flParent.visibility = View.VISIBLE
                    tvNewPeopleTitle.text = model.data?.list1?.title
                    Glide.with(ivTopBg).load(model.data?.bg_img).centerCrop().into(ivTopBg)
                    model.data?.list1?.also {
                        listType=it.all_type
                        // The tabs are bound to the same list as the pages, so tab i always
                        // matches page i.
                        vPager.adapter = NewPeoplePageAdapter(supportFragmentManager, 0, it.all_type)
                        xTab.setCustom( vPager, it.all_type)
                    }

                    //商品
                    model.data?.list2?.also {
                        tvGoodsTitle.text = it.title
                        tvDes.text = it.des
                        recommendedAdapter.setList(it.list)
                    }

                    //倒计时
                    model.data?.timer!!.also {
                        // The value is in seconds and becomes milliseconds. Zero or a negative
                        // value starts no timer, so tvTime is never updated.
                        if (it > 0) {
                            val time = it.toLong() * 1000
                            // Fires every 1000 ms. When it reaches zero, it closes this page and
                            // tells listeners to refresh the home data.
                            countDownTimer = object : CountDownTimer(time, 1000) {
                                override fun onFinish() {
                                    finish()
                                    val event = LiveDataBus.get().with("RefreshHome")
                                    event.value = "RefreshHomeData"
                                }

                                override fun onTick(millisUntilFinished: Long) {
                                    // Example: 90061000 ms gives 90061 s, so s=1, then m=1, then
                                    // h=1, then d=1.
                                    var rest: Long = millisUntilFinished / 1000
                                    val s = rest % 60
                                    rest /= 60
                                    val m = rest % 60
                                    rest /= 60
                                    val h = rest % 24
                                    rest /= 24
                                    val d = rest
                                    // Days appear only when above zero. Hours, minutes and seconds
                                    // are padded to two digits, so the example reads "1 天 01 时 01
                                    // 分 01 秒".
                                    tvTime.text = "距结束  ${if (d > 0) d.toString() + "\t天" else ""} ${if (h > 9) h else "0$h"}\t时 ${if (m > 9) m else "0$m"}\t分 ${if (s > 9) s else "0$s"}\t秒"
                                }

                            }.start()
                        }
                    }


                }
            }

            // Left empty, because this screen only calls getHomeData.
            override fun getNewPeopleData(model: AllTypeItemModel) {

            }

            // Empty, because loading.show() is called directly before the request.
            override fun showLoading() {
            }

            // The presenter calls this when the home request fails.
            override fun hideLoading() {
                loading.dismiss()
            }

        })
        // The dialog stays up until a response arrives or loading ends.
        loading.show()
        presenter.getHomeData(token)


        nsl.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val y = (scrollY / 1000f).coerceAtMost(1f)
            // The header background fades in over the first 1000 px of scroll, so scrollY 500
            // gives alpha 0.5. From 1000 px on, alpha stays 1.
            viewTopBg.alpha = y
        })
        ivBack.setOnClickListener { finish() }


        //更多
        tvMore.setOnClickListener{
            // Ignores fast repeat taps and does nothing until a non-empty tab list has loaded. It
            // passes the current page's type_id and the full list.
            if (!Utils.isFastDoubleClick() && ::listType.isInitialized && listType.isNotEmpty()){
                val intent = Intent(this, BooksCatActivity::class.java)
                intent.putExtra("type_id", listType[vPager.currentItem].type_id)
                intent.putParcelableArrayListExtra("barList", listType)
                startActivity(intent)
            }

        }


    }




    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()

    }
}
