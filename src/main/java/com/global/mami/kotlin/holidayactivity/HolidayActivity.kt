/*
 * Builds a holiday activity page from one response, keyed by the "link" extra. initView sets up
 * the window, the collapsing header, both tab bars and the refresh observers, then shows the
 * loading dialog and asks the presenter for the top data. getTopData dismisses that dialog and
 * fills each section: banners, four-image grid, allowance, coupons, flash sale, category pages,
 * invite block and book list. Bonus claims, login, book-list refresh and the end of a flash-sale
 * countdown all call presenter.getTop again, so getTopData must stand being run many times on the
 * same views.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.androidkun.xtablayout.XTabLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.comodule.ui.LoadingDialog
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.kotlin.holidayactivity.booklist.BookListPopup
import com.global.mami.kotlin.invite.Invite2Activity
import com.global.mami.kotlin.invite.InviteActivity
import com.global.mami.kotlin.seckill.SeckillListModel
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.home.activity.ArticleActivity
import com.global.mami.model.me.activity.LoginActivity
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.shopping.dialog.H5Dialog
import com.global.mami.ui.MCircleIndicator
import com.global.mami.ui.RoundTransformation5
import com.global.mami.utils.StringCheckUtils
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.global.mami.utils.Utils.dip2px
import com.global.mami.utils.Utils.getScale
import com.global.mami.utils.Utils.getScreenWidth
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.garrinex.app.R
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.holiday_activity.*

import java.util.ArrayList

/**
 * 活动页
 *
 */
class HolidayActivity : BaseActivity(), HolidayView,AllowanceView {
    /**
     * Holds only the most recent flash-sale countdown; getSeckillTabView cancels it before
     * creating another, and onDestroy cancels it so onFinish cannot reload the page after the
     * screen is gone.
     */
    private var timer: CountDownTimer? = null
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }
    private val presenter by lazy {
        HolidayPresenter(this, this)
    }

    private val allowancePresenter by lazy {
        AllowancePresenter(this,this)
    }
    /**
     * Activity key read from the intent in initView, passed to every presenter call, adapter,
     * fragment and launched screen; empty until initView runs.
     */
    private var link: String = ""

    /**
     * Text colour for a selected text-only category tab; the first tab's valid check_color
     * replaces it in getTabView, and the tab listener reuses it on later selections.
     */
    var checkColor :String = "#55AA69"

    private lateinit var pageAdapter: HolidayPageAdapter
    //购物车
    private lateinit var str1:String
    /**
     * Count shown between str1 and str3 in the bottom bar; the BookListNum observer updates it and
     * the checkout button compares it with bookList.count.
     */
    private var str2 :Int = 0
    private lateinit var str3:String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.holiday_activity)
        initView()
    }

    /**
     * Must run after setContentView, because it reads views from the synthetic layout bindings and
     * also starts the first data request.
     */
    fun initView() {
        val window = window
        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Content is laid out under a transparent status bar with dark icons, so the page has to
        // reserve the status-bar space itself with viewTop.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR


        // Sizes the spacer to the full screen width and the status bar height, so the header below
        // starts just under the system icons.
        val layoutParams: ViewGroup.LayoutParams = viewTop.layoutParams
        layoutParams.width = Utils.getScreenWidth(this)
        layoutParams.height = Utils.getStatusBarHeight(this)
        viewTop.layoutParams = layoutParams

        recycler.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }


        // The cast expects the caller to have put a "link" extra, as the companion start method
        // does.
        link = intent.getStringExtra("link") as String
        // The dialog stays up until getTopData runs, and getTopData dismisses it first whatever
        // the result code is.
        loadingDialog.show()
        presenter.getTop(token, link)

        // Turns off the banner's touch interception, which it would otherwise apply while the user
        // scrolls it.
        banner.setIntercept(false)
        // The offset i runs from 0 when the header is fully open to -totalScrollRange when it is
        // collapsed. With a range of 300 and i = -150, alpha = 1 + (-150 / 300) = 0.5, so the bar
        // background, title and dark back icon fade in as the light back icon fades out. At i =
        // -300 the bar is fully opaque and ivBack is invisible.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->

            var alpha: Float = 1 + i * 1.0f / appBarLayout.totalScrollRange;


            viewTopBg.setAlpha(1 - alpha);
            tvName.setAlpha(1 - alpha)
            ivBackBlank.setAlpha(1 - alpha)
            ivBack.setAlpha(alpha)

        })
        ivBack.setOnClickListener {
            finish()
        }


        // The adapter starts without categories; getTopData gives it goods_type later and then
        // places a custom view on each tab.
        pageAdapter = HolidayPageAdapter(supportFragmentManager, link)
        vPage.adapter = pageAdapter

        //分类(筛选栏栏)
        xTab.setupWithViewPager(vPage)

        // Restyles category tabs whose custom view comes from getTabView. A selected tab shows
        // img_url2 when that field is set, otherwise its text in checkColor on a rounded
        // background; an unselected tab shows img_url1 in the same way. Tabs without a custom view
        // are ignored.
        xTab.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab == null || tab.customView == null) return
                // Looks up both children, since each tab shows either its image or its text and
                // never both.
                val typeView: View = tab.customView!!
                val view1: TextView = typeView.findViewById(R.id.tvType)
                val view2: ImageView = typeView.findViewById(R.id.ivImg)
                //选中
                if (pageAdapter.list != null && !TextUtils.isEmpty(pageAdapter.list!![tab.position].img_url2)){
                    view2.visibility = View.VISIBLE
                    view1.visibility = View.GONE
                    Glide.with(view2).load(pageAdapter.list!![tab.position].img_url2).into(view2)
                }else{
                    view2.visibility = View.GONE
                    view1.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(checkColor) && StringCheckUtils.isARGB(checkColor)){
                        view1.setTextColor(Color.parseColor(checkColor))
                    }
                    view1.setBackgroundResource(R.drawable.sharp_50_f5)
                }
            }

            // When img_url1 is empty this branch sets checkColor and the rounded background, but
            // the two lines after the if/else always override both with white text and no
            // background.
            override fun onTabUnselected(tab: XTabLayout.Tab?) {
                if (tab == null ||  tab.customView == null) return
                val typeView: View = tab.customView!!
                val view1: TextView = typeView.findViewById(R.id.tvType)
                val view2: ImageView = typeView.findViewById(R.id.ivImg)
                if (pageAdapter.list != null && !TextUtils.isEmpty(pageAdapter.list!![tab.position].img_url1)){
                    view2.visibility = View.VISIBLE
                    view1.visibility = View.GONE
                    Glide.with(view2).load(pageAdapter.list!![tab.position].img_url1).into(view2)
                }else{
                    view2.visibility = View.GONE
                    view1.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(checkColor) && StringCheckUtils.isARGB(checkColor)){
                        view1.setTextColor(Color.parseColor(checkColor))
                    }
                    view1.setBackgroundResource(R.drawable.sharp_50_f5)
                }
                //未选中
                view1.setTextColor(Color.parseColor("#FFFFFF"))
                view1.setBackground(null)
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {}
        })


        //秒杀
        secKillTab.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener{
            // Keeps the flash-sale tab custom views from getSeckillTabView in the same selected
            // look they get at position 0: text_color for both labels and the top-rounded
            // sharp_10_eea56e background.
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab == null || tab.customView == null) return
                val typeView: View? = tab.customView


                if (typeView != null){
                    val view1: TextView = typeView.findViewById(R.id.tv_time1)
                    val view2: TextView = typeView.findViewById(R.id.tv_tip1)
                    val view3: View  = typeView.findViewById(R.id.v)

                    view1.setTextColor(ContextCompat.getColor(this@HolidayActivity, R.color.text_color))
                    view2.setTextColor(ContextCompat.getColor(this@HolidayActivity, R.color.text_color))
                    view3.setBackgroundResource(R.drawable.sharp_10_eea56e_top)
                }

            }

            // Returns a deselected flash-sale tab to the look getSeckillTabView gives positions
            // after 0, with muted text and the sharp_10_ffdebf background.
            override fun onTabUnselected(tab: XTabLayout.Tab?) {
                if (tab == null || tab.customView == null) return
                val typeView: View? = tab.customView

                if (typeView != null){
                    val view1: TextView = typeView.findViewById(R.id.tv_time1)
                    val view2: TextView = typeView.findViewById(R.id.tv_tip1)
                    val view3: View  = typeView.findViewById(R.id.v)

                    view1.setTextColor(ContextCompat.getColor(this@HolidayActivity, R.color.text_color_99))
                    view2.setTextColor(ContextCompat.getColor(this@HolidayActivity, R.color.text_color_99))
                    view3.setBackgroundResource(R.drawable.sharp_10_ffdebf_top)
                }

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }

        })


        // A "getBonusSuccess" message on the getBonus channel reloads the whole page so that
        // claimed bonuses show up; other values on this channel are ignored.
        LiveDataBus.get().with("getBonus", String::class.java)
            .observe(this){ key ->
                if ("getBonusSuccess" == key) {
                    //刷新
                    presenter.getTop(token, link)

                }
            }

        // After a successful login the page is reloaded, because sections such as the allowance
        // and invite clicks depend on isLogin and on token.
        LiveDataBus.get().with("Login", String::class.java)
            .observe(this){ key ->
                if ("LoginSuccess" == key) {
                    //刷新
                    presenter.getTop(token, link)

                }
            }

    }

    /**
     * Adds observers on top of those set up in BaseActivity; all of them are tied to this
     * activity's lifecycle through observe(this).
     */
    override fun liveDataBus() {
        super.liveDataBus()

        // Any message on BookListRefresh reloads the page, whatever its value.
        LiveDataBus.get().with("BookListRefresh", String::class.java)
            .observe(this) { key ->
              presenter.getTop(token, link)
            }

        // Rebuilds the bottom cart text with the new count. It depends on getTopData having set
        // str1 and str3, which happens only when the book list has a non-empty string1.
        LiveDataBus.get().with("BookListNum", Int::class.java)
            .observe(this) { key ->
                str2 = key
                tvAddCart.text = str1 + str2 + str3
                // Colours just the count red. With str1 = "abc" and str2 = 12, the span covers
                // indices 3 to 5, the two digits, and leaves str1 and str3 uncoloured.
                val spannableAnim = SpannableStringBuilder(tvAddCart.text.toString())
                spannableAnim.setSpan(ForegroundColorSpan(Color.RED), str1.length, str2.toString()
                    .length + str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvAddCart.text = spannableAnim
            }
    }

    /**
     * Runs after getTop returns. A code of 1 fills every section from model.data, showing or
     * hiding each one by whether its data is present; any other code shows model.msg and closes
     * the screen.
     */
    override fun getTopData(model: HolidayModel) {
        loadingDialog.dismiss()
        if (model.code == 1) {
            cdl.visibility = View.VISIBLE
            //顶部滚图
            banner.layoutParams.width = Utils.getScreenWidth(this)
            // Height is the screen width divided by the ratio getScale derives from the first
            // banner's size, which keeps the image aspect. If getScale returned 2.0 on a 1080 px
            // screen, the banner would be 540 px tall. This needs banner_list to hold at least one
            // entry.
            banner.layoutParams.height =
                    (Utils.getScreenWidth(this) / Utils.getScale(model.data.banner_list[0].size)).toInt()
            banner.setAdapter(ImgBannerAdapter(model.data.banner_list))

            //四图运营
            when (model.data.four_graph.isNotEmpty()) {
                // A two-column grid, so four entries fill two rows.
                true -> {
                    recyclerGraph.visibility = View.VISIBLE
                    recyclerGraph.layoutManager = GridLayoutManager(this, 2)
                    recyclerGraph.adapter = GraphAdapter(model.data.four_graph)
                }
                false -> {
                    recyclerGraph.visibility = View.GONE
                }
            }

            //背景色
            if (!TextUtils.isEmpty(model.data.bg_color) && StringCheckUtils.isARGB(model.data.bg_color)) {
                // One valid colour string paints the coordinator, the app bar and the flash-sale
                // block, so the sections look continuous.
                cdl.setBackgroundColor(Color.parseColor(model.data.bg_color))
                appBar.setBackgroundColor(Color.parseColor(model.data.bg_color))
                llSecKill.setBackgroundColor(Color.parseColor(model.data.bg_color))
            }

           // 节日津贴
            when (model.data.allowance_coupons_list ) {
                null -> {
                    llAllowance.visibility = View.GONE
                }
                else -> {
                    // Runs whenever allowance_coupons_list is not null, even if its lists are
                    // empty.
                    llAllowance.visibility = View.VISIBLE
                    val allowanceList = model.data.allowance_coupons_list
                    // The image is 20 dp narrower than the screen, and its height comes from
                    // allowance_size through getScale in the same way as the banner's.
                    val width = getScreenWidth(this)-dip2px(this, 20f)
                    ivImgAllowance.layoutParams.width = width
                    ivImgAllowance.layoutParams.height = (width / getScale(allowanceList.allowance_size)).toInt()
                    // A status of 1 shows allowance_img2; every other status shows allowance_img1.
                    when(allowanceList.status){
                        1->{
                            Glide.with(ivImgAllowance).load(allowanceList.allowance_img2).into(ivImgAllowance)
                        }
                        else->{
                            Glide.with(ivImgAllowance).load(allowanceList.allowance_img1).into(ivImgAllowance)

                        }
                    }
                    // When logged in, the click asks for the allowance and passes des1 and
                    // allowance_img2 along, and getAllowance later applies them. When logged out
                    // it opens login, and the LoginSuccess observer then reloads the page.
                    ivImgAllowance.clickNoRepeat {
                        when(isLogin()){
                            true->{
                                allowancePresenter.getAllowance(link,token,allowanceList.des1,allowanceList.allowance_img2)
                            }
                            else->{//注册
                                LoginActivity.start(this)
                            }
                        }
                    }
                    // Label is des1, the currency sign and then the amount, and getAllowance later
                    // rewrites it in the same format.
                    tvdes1.setText(allowanceList.des1+"¥"+allowanceList.allowance_num)
                    tvdes2.setText(allowanceList.des2)
                    recyclerAllowance.layoutManager = LinearLayoutManager(this).apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                    // Unlike the coupon list further down, this adapter also gets link.
                    recyclerAllowance.adapter = CouponAdapter(allowanceList.coupons_list,allowanceList,allowanceList.coupons_img_size,this@HolidayActivity.link)
                }
            }

            //活动图
            when (model.data.prize_list) {
                // Each of the three activity images below follows the same pattern: hidden when
                // its block is null, otherwise full width, height from img_size_1 through
                // getScale, a centre-cropped image and an optional background colour.
                null -> {
                    ivImgPrize.visibility = View.GONE
                }
                else -> {
                    ivImgPrize.visibility = View.VISIBLE
                    ivImgPrize.layoutParams.width = Utils.getScreenWidth(this)
                    ivImgPrize.layoutParams.height =
                            (Utils.getScreenWidth(this) / Utils.getScale(model.data.prize_list.img_size_1)).toInt()
                    Glide.with(ivImgPrize).load(model.data.prize_list.img_url_1).centerCrop().into(ivImgPrize)
                    if (!TextUtils.isEmpty(model.data.prize_list.bg_color) && StringCheckUtils.isARGB(model.data.prize_list.bg_color)) {
                        ivImgPrize.setBackgroundColor(Color.parseColor(model.data.prize_list.bg_color))
                    }
                    // Only logged-in users with a non-empty img_link open the article screen;
                    // logged-out users are sent to login.
                    ivImgPrize.setOnClickListener {
                        when(isLogin()){
                            true->{
                                if (!TextUtils.isEmpty(model.data.prize_list.img_link)){
                                    val intent = Intent(this@HolidayActivity, ArticleActivity::class.java)
                                    intent.putExtra("url", model.data.prize_list.img_link)
                                    startActivity(intent)
                                }
                            }
                            else->{//注册
                                LoginActivity.start(this)
                            }
                        }
                    }
                }
            }



            //活动图
            when (model.data.img_list) {
                null -> {
                    ivImg.visibility = View.GONE
                }
                else -> {
                    ivImg.visibility = View.VISIBLE
                    ivImg.layoutParams.width = Utils.getScreenWidth(this)
                    ivImg.layoutParams.height =
                            (Utils.getScreenWidth(this) / Utils.getScale(model.data.img_list.img_size_1)).toInt()
                    Glide.with(ivImg).load(model.data.img_list.img_url_1).centerCrop().into(ivImg)
                    if (!TextUtils.isEmpty(model.data.img_list.bg_color) && StringCheckUtils.isARGB(model.data.img_list.bg_color)) {
                        ivImg.setBackgroundColor(Color.parseColor(model.data.img_list.bg_color))
                    }
                    // Same login gate as the prize image, but it uses img_link_1 from img_list.
                    ivImg.setOnClickListener {
                        when(isLogin()){
                            true->{
                                if (!TextUtils.isEmpty(model.data.img_list.img_link_1)){
                                    val intent = Intent(this@HolidayActivity, ArticleActivity::class.java)
                                    intent.putExtra("url", model.data.img_list.img_link_1)
                                    startActivity(intent)
                                }
                            }
                            else->{//注册
                                LoginActivity.start(this)
                            }
                        }
                    }
                }
            }


            //活动图
            when (model.data.share_list) {
                null -> {
                    ivImg2.visibility = View.GONE
                }
                else -> {
                    ivImg2.visibility = View.VISIBLE
                    ivImg2.layoutParams.width = Utils.getScreenWidth(this)
                    ivImg2.layoutParams.height =
                            (Utils.getScreenWidth(this) / Utils.getScale(model.data.share_list.img_size_1)).toInt()
                    Glide.with(ivImg2).load(model.data.share_list.img_url_1).centerCrop().into(ivImg2)
                    if (!TextUtils.isEmpty(model.data.share_list.bg_color) && StringCheckUtils.isARGB(model.data.share_list.bg_color)) {
                        ivImg2.setBackgroundColor(Color.parseColor(model.data.share_list.bg_color))
                    }

                    // Asks the presenter for share data with no login check; shareData shows the
                    // share popup if the result code is 1.
                    ivImg2.setOnClickListener {
                        presenter.getShareData(token,link)
                    }
                }
            }



            //图
            when (model.data.entrance_list_v2.isEmpty()) {
                // The second banner is hidden when entrance_list_v2 is empty, so the [0] lookup
                // below only runs when the list has at least one entry.
                true -> {
                    imgBanner.visibility = View.GONE
                }
                false -> {
                    imgBanner.visibility = View.VISIBLE
                    imgBanner.layoutParams.width = Utils.getScreenWidth(this)
                    imgBanner.layoutParams.height =
                            (Utils.getScreenWidth(this) / Utils.getScale(model.data.entrance_list_v2[0].size)).toInt()
                    imgBanner.setAdapter(ImgBannerAdapter(model.data.entrance_list_v2))
                    // A single image needs no indicator, so the custom circle indicator with its 5
                    // dp bottom margin is added only for two or more entries.
                    if (model.data.entrance_list_v2.size > 1) {
                        val margins = IndicatorConfig.Margins()
                        margins.bottomMargin = Utils.dip2px(this, 5f)
                        val indicator = MCircleIndicator(this)
                        indicator.setmNormalColor(ContextCompat.getColor(this, R.color.gap_color))
                        indicator.setmSelectedColor(Color.WHITE)
                        imgBanner.indicator = indicator
                        imgBanner.setIndicatorMargins(margins)
                    }
                    //banner跳转
                    imgBanner.setOnBannerListener(OnBannerListener<Any> { data, _ ->
                        if (data is Banner) {
                            // Only Banner items with a non-empty img_link open the article page,
                            // and there is no login check here.
                            val itemBean: Banner = data
                            if (!TextUtils.isEmpty(itemBean.img_link)) {
                                val intent = Intent(this@HolidayActivity, ArticleActivity::class.java)
                                intent.putExtra("url", itemBean.img_link)
                                startActivity(intent)
                            }
                        }
                    })
                }
            }


            //标题
            tvName.text = model.data.activity_name
            // A color_type of 1 uses the white back icon; any other value uses the dark one.
            if (model.data.color_type == 1) {
                ivBack.setImageResource(R.mipmap.back_white)
            } else {
                ivBack.setImageResource(R.mipmap.back)
            }

            // The rule button is hidden when rule_link is empty, so its click handler below always
            // has a link to open.
            if (!TextUtils.isEmpty(model.data.rule_link)) {
                tvRule.visibility = View.VISIBLE
            } else {
                tvRule.visibility = View.GONE
            }
            //导航栏颜色
            if (!TextUtils.isEmpty(model.data.navigation_color) && StringCheckUtils.isARGB(model.data.navigation_color)) {
                // A valid navigation colour has two outcomes. When there are no categories, or the
                // first category has no img_url1, the tab bar gets that colour and a height of 44
                // dp. Otherwise the bar is transparent and 80 dp tall to make room for image tabs.
                if (model.data.goods_type == null || model.data.goods_type.isEmpty()
                        || TextUtils.isEmpty(model.data.goods_type[0].img_url1)
                ) {
                    xTab.setBackgroundColor(Color.parseColor(model.data.navigation_color))
                    xTab.layoutParams.height = Utils.dip2px(this, 44f)
                } else {
                    xTab.setBackgroundColor(Color.TRANSPARENT)
                    xTab.layoutParams.height = Utils.dip2px(this, 80f)
                }
            }


            //活动规则
            tvRule.setOnClickListener {
                // isFastDoubleClick drops quick repeated taps, so only one article screen opens.
                if (!Utils.isFastDoubleClick()) {
                    val intent = Intent(this@HolidayActivity, ArticleActivity::class.java)
                    intent.putExtra("url", model.data.rule_link)
                    startActivity(intent)
                }
            }



            //优惠卷
            if (model.data.coupons_list != null && model.data.coupons_list.coupons_list != null) {
                // The description image appears only when des_img is set, yet the click handler
                // below is attached in either case.
                if (!TextUtils.isEmpty(model.data.coupons_list.des_img)) {
                    ivLink.visibility = View.VISIBLE
                    Glide.with(ivLink).load(model.data.coupons_list.des_img).centerCrop()
                            .into(ivLink)
                } else {
                    ivLink.visibility = View.GONE
                }
                // Opens des_link in an H5Dialog, titled des_name, that slides in from the bottom.
                ivLink.setOnClickListener {
                    if (!Utils.isFastDoubleClick()) {
                        val dialog = H5Dialog(
                                this,
                                model.data.coupons_list.des_link,
                                model.data.coupons_list.des_name
                        )
                        XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateFromBottom)
                                .asCustom(dialog)
                                .show()
                    }
                }
                // The bonus row needs a non-null coupon block and a non-empty coupon list;
                // otherwise rlBonus is hidden.
                if (model.data.coupons_list.coupons_list.isNotEmpty()) {
                    rlBonus.visibility = View.VISIBLE
                    // The title row is hidden only when both des1 and des2 are empty.
                    if (TextUtils.isEmpty(model.data.coupons_list.des1) && TextUtils.isEmpty(model.data.coupons_list.des2)) {
                        llTitle.visibility = View.GONE
                    } else {
                        llTitle.visibility = View.VISIBLE
                    }
                    tvTetle.text = model.data.coupons_list.des1
                    tvTetle2.text = model.data.coupons_list.des2
                    if (!TextUtils.isEmpty(model.data.coupons_list.bg_color) && StringCheckUtils.isARGB(model.data.coupons_list.bg_color)) {
                        rlBonus.setBackgroundColor(Color.parseColor(model.data.coupons_list.bg_color))
                    }
                    if (!TextUtils.isEmpty(model.data.coupons_list.coupons_color) && StringCheckUtils.isARGB(model.data.coupons_list.coupons_color)) {
                        tvTetle.setTextColor(Color.parseColor(model.data.coupons_list.coupons_color))
                        tvTetle2.setTextColor(Color.parseColor(model.data.coupons_list.coupons_color))
                    }
                    // Filled into the horizontal recycler that initView set up.
                    if (model.data.coupons_list.coupons_list.isNotEmpty()) {
                        recycler.adapter = CouponAdapter(
                                model.data.coupons_list.coupons_list,
                                model.data.coupons_list,
                                model.data.coupons_list.coupons_img_size
                        )
                    }
                } else {
                    rlBonus.visibility = View.GONE
                }
            } else {
                rlBonus.visibility = View.GONE
            }


            //秒杀
            if (model.data.seckill != null) {
                // The flash-sale block is visible whenever seckill is present. The title image and
                // title text are set only when their strings are not blank.
                llSecKill.visibility = View.VISIBLE

                if (model.data.seckill.page_img.isNotEmpty() && !model.data.seckill.page_img.isBlank()) {
                    ivSecKillTitle.layoutParams.width = Utils.getScreenWidth(this)
                    ivSecKillTitle.layoutParams.height =
                            (Utils.getScreenWidth(this) / Utils.getScale(model.data.seckill.img_size)).toInt()

                    Glide.with(ivSecKillTitle).load(model.data.seckill.page_img).into(ivSecKillTitle)

                }
                if (model.data.seckill.title.isNotEmpty() && !model.data.seckill.title.isBlank()) {
                    tvSecKillTitle.text = model.data.seckill.title
                }
                //秒杀列表
                if (model.data.seckill.mid.size > 1) {
                    // Only the first two mid entries get a SeckillGoodsFragment. With one entry or
                    // none, no pager or tabs are set up.
                    val fragmentList = ArrayList<Fragment>()
                    fragmentList.add(SeckillGoodsFragment(link, model.data.seckill.mid[0].type))
                    fragmentList.add(SeckillGoodsFragment(link, model.data.seckill.mid[1].type))
                    val adapter = SeckillGoodsPageAdapter(supportFragmentManager, fragmentList)
                    secKillPage.adapter = adapter

                    secKillTab.setupWithViewPager(secKillPage)
                    // setupWithViewPager creates one tab per fragment, so getTabAt returns null
                    // for indices from 2 on, and the ?. call skips those entries.
                    for (i in 0 until model.data.seckill.mid.size) {
                        secKillTab.getTabAt(i)?.customView = getSeckillTabView(i, model.data.seckill.mid[i])
                    }

                }
            } else {
                llSecKill.visibility = View.GONE
            }


            if (model.data.goods_type != null) {
                //分类集合
                pageAdapter.list = model.data.goods_type
                pageAdapter.notifyDataSetChanged()
                // Assumes notifyDataSetChanged has rebuilt the tabs through the setupWithViewPager
                // link from initView, with one tab per goods_type entry, before the !! lookup.
                // Each tab then gets its custom view from getTabView.
                for (i in 0 until model.data.goods_type.size) {
                    xTab.getTabAt(i)!!.customView = getTabView(i, model.data.goods_type[i])
                }
            }


            //邀请好友
            if (model.data.invite_list != null) {
                // Shows the invite block. The gift image uses img_size_2 as its URL and falls back
                // to a bundled placeholder while it loads or if it fails.
                clInvite.visibility = View.VISIBLE
                Glide.with(ivGift).load(model.data.invite_list.img_size_2)
                        .placeholder(R.mipmap.invite_gift)
                        .into(ivGift)
                Glide.with(ivBtn).load(model.data.invite_list.button).into(ivBtn)
                tvInviteHint.text = model.data.invite_list.title

                if (!TextUtils.isEmpty(model.data.invite_list.des)){
                    tvInviteNum.visibility = View.VISIBLE
                    tvInviteNum.text = model.data.invite_list.des
                }else{
                    tvInviteNum.visibility = View.GONE
                }

                // Clears any avatars from an earlier load before adding new ones, so a reload does
                // not stack duplicates.
                if (model.data.invite_list.user_list.isNotEmpty()) {
                    rlUser.removeAllViews()
                    for (index in 0 until model.data.invite_list.user_list.size) {
                        val img = ImageView(this)
                        img.setBackgroundResource(R.drawable.border_60_white)
                        img.setPadding(2, 2, 2, 2)
                        rlUser.addView(img)
                        Glide.with(img).load(model.data.invite_list.user_list[index]).circleCrop().into(img)
                        val params = img.layoutParams as RelativeLayout.LayoutParams
                        params.width = dip2px(this, 22f)
                        params.height = dip2px(this, 22f)
                        // Each 22 dp avatar is shifted 15 dp right of the one before, so they
                        // overlap. Index 2 sits at 30 dp and covers 7 dp of the avatar under it.
                        params.leftMargin = dip2px(this, index * 15)
                    }
                }
                // When logged in the click opens the invite screen for this link; otherwise it
                // opens login.
                clInvite.clickNoRepeat {
                    when(isLogin()){
                        true->{
                            InviteActivity.start(this,link)
                        }else->{
                        LoginActivity.start(this)
                        }
                    }
                }
            } else {
                clInvite.visibility = View.GONE
            }



            //购物车
            if (model.data.activity_booklist != null) {
                // The book-list section has three parts: the des1 label, the cover thumbnails that
                // open Invite2Activity, and the bottom cart bar, which is set up only when string1
                // is not empty.
                val bookList = model.data.activity_booklist
                tvBookList.visibility = View.VISIBLE
                tvBookList.text = bookList.des1
                if (bookList.book_list.isNotEmpty()){
                    rlBookList.visibility = View.VISIBLE
                    llBook.removeAllViews()
                    // Adds one 29 dp rounded thumbnail per URL with a 5 dp gap. The size is set
                    // after addView so that layoutParams is not null.
                    for (item in bookList.book_list){
                        val img = ImageView(this)
                        llBook.addView(img)
                        img.layoutParams.width = dip2px(this,29f)
                        img.layoutParams.height = dip2px(this,29f)
                        val params = img.layoutParams as LinearLayout.LayoutParams
                        params.rightMargin = dip2px(this, 5f)
                        Glide.with(img).load(item).apply(
                            RequestOptions().transform(
                                RoundTransformation5()
                            )
                        ).into(img)
                    }
                    rlBookList.clickNoRepeat {
                        Invite2Activity.start(this,link)
                    }
                }else{
                    rlBookList.visibility = View.GONE
                }

                // Saves the three parts of the cart text in fields so the BookListNum observer can
                // rebuild it when the count changes.
                if (!TextUtils.isEmpty(bookList.string1)){
                    str1 = bookList.string1
                    str2 = bookList.string2
                    str3 = bookList.string3
                    RlBottom.visibility = View.VISIBLE
                    tvAddCart.text = bookList.string1 + bookList.string2 + bookList.string3

                    // Same red span as in the observer: from the end of string1 over the digits of
                    // string2.
                    val spannableAnim = SpannableStringBuilder( tvAddCart.text.toString())
                    spannableAnim.setSpan(ForegroundColorSpan(Color.RED), bookList.string1.length, bookList.string2.toString()
                        .length + bookList.string1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvAddCart.text = spannableAnim
                    tvBtn.text = bookList.button


                    // Opens the book-list popup above viewLine. isClickThrough lets touches
                    // outside the popup reach the views below it.
                    tvOpen.clickNoRepeat {
                        XPopup.Builder(this)
                            .atView(viewLine)
                            .popupPosition(PopupPosition.Top)//手动指定位置，有可能被遮罩
                            .animationDuration(500)
                            .isClickThrough(true)
                            .asCustom(BookListPopup(this, link, bookList.string1, bookList.string2, bookList.string3))
                            .show()
                    }


                    tvBtn.clickNoRepeat {
                        when(isLogin()){
                            true->{
                                // Checkout opens Invite2Activity only when the current count str2
                                // equals the required bookList.count; any other count shows a
                                // toast instead.
                                if (bookList.count == str2){
                                    Invite2Activity.start(this,link)
                                }else{
                                    ToastUtils2.show(this,"加购数量不满足条件")
                                }
                            }
                            else->{//注册
                                LoginActivity.start(this)
                            }
                        }
                    }
                }else{
                    RlBottom.visibility = View.GONE
                }
            }else{
                tvBookList.visibility = View.GONE
            }
        } else {
            // A non-success code ends the page after the message is shown, so the user never sees
            // a half-filled screen.
            ToastUtils2.show(this, model.msg)
            finish()
        }
    }


    /**
     * Called with the result of getShareData. A code of 1 opens the share popup from the bottom;
     * other codes are ignored.
     */
    override fun shareData(model: ShareKtModel) {
        if (model.code == 1) {
            XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(
                            SharePopup(
                                    this,
                                    model
                            )
                    ).show()
        }
    }

    override fun getGoodsData(model: HolidayGoodsModel) {
    }

    override fun getSeckillGoods(model: SeckillListModel) {
    }

    override fun getTicket(model: CodeModel) {
    }

    /**
     * 选中tab item
     */
    private fun getTabView(position: Int, typeBean: GoodsType): View {
        // Inflated with a null parent because XTabLayout places the view itself as the tab's
        // custom view.
        val view: View = LayoutInflater.from(this).inflate(R.layout.seckill_type_item, null)
        val view1: TextView = view.findViewById(R.id.tvType)
        val view2: ImageView = view.findViewById(R.id.ivImg)
        // Image tabs: position 0 starts out selected, so it shows img_url2, and every other tab
        // shows img_url1. This matches what the selection listener shows later.
        if (!TextUtils.isEmpty(typeBean.img_url1)){
            view2.visibility = View.VISIBLE
            view1.visibility = View.GONE
            if (position == 0){
                Glide.with(view2).load(typeBean.img_url2).into(view2)
            }else{
                Glide.with(view2).load(typeBean.img_url1).into(view2)
            }
        }else{
            view2.visibility = View.GONE
            view1.visibility = View.VISIBLE
            view1.text = typeBean.name
            // Text tab at position 0: a valid check_color is also saved in checkColor for later
            // selections; otherwise the text uses the default colour from the checkColor field.
            if (position == 0) {
                if (!TextUtils.isEmpty(typeBean.check_color) && StringCheckUtils.isARGB(typeBean.check_color)){
                    checkColor = typeBean.check_color
                    view1.setTextColor(Color.parseColor(typeBean.check_color))
                }else{
                    view1.setTextColor(Color.parseColor("#55AA69"))
                }
                view1.setBackgroundResource(R.drawable.sharp_50_f5)
            } else {
                view1.setTextColor(Color.parseColor("#FFFFFF"))
                view1.setBackground(null)
            }
        }

        return view
    }

    /**
     * 秒杀 item
     */
    private fun getSeckillTabView(position: Int, midBean: Mid): View {
        // Builds one flash-sale tab showing date2 and either a live countdown or the static tip,
        // styled as selected when position is 0.
        val view: View = LayoutInflater.from(this).inflate(R.layout.seckill_bar_item, null)
        val view1: TextView = view.findViewById(R.id.tv_time1)
        val view2: TextView = view.findViewById(R.id.tv_tip1)
        val view3: View = view.findViewById(R.id.v)

        view1.text = midBean.date2
        // A countdown starts only when surplus_time, in milliseconds, is positive. Because the
        // previous timer is cancelled first, only the last such tab built keeps a running
        // countdown.
        if (midBean.surplus_time > 0) {
            timer?.cancel()
            timer = null
            timer = object : CountDownTimer(midBean.surplus_time, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                    // 秒
                    val second = (millisUntilFinished / 1000).toInt()
                    // 小时
                    val hh = second / 3600
                    // 分钟
                    val mm = second % 3600 / 60
                    // 秒
                    val ss = second % 3600 % 60
                    // Formats the remaining time as zero-padded hours, minutes and seconds. For
                    // 3,725,000 ms: second = 3725, hh = 1, mm = 2, ss = 5, which gives "01:02:05"
                    // followed by the suffix.
                    view2.text = StringBuilder().append(if (hh >= 10) hh else "0$hh").append(':')
                            .append(if (mm >= 10) mm else "0$mm").append(':')
                            .append(if (ss >= 10) ss else "0$ss").append(" 结束").toString()
                }
                // When the countdown ends, every category fragment the adapter returns is removed
                // in one transaction, last index first, and the page is reloaded. Inside apply,
                // count is pageAdapter.count.
                override fun onFinish() {
                    pageAdapter.apply {
                        var fragmentTransaction = supportFragmentManager.beginTransaction()
                        for (count in count downTo 1) {
                            fragmentTransaction.remove(getItem(count - 1))
                        }
                        fragmentTransaction.commit()
                        //刷新
                        presenter.getTop(token, link)
                    }


                }
            }

            timer?.start()
        } else {
            view2.text = midBean.tip
        }


        // Applies the same selected and unselected colours and backgrounds that the secKillTab
        // listener in initView uses.
        if (position == 0) {
            view1.setTextColor(ContextCompat.getColor(this, R.color.text_color))
            view2.setTextColor(ContextCompat.getColor(this, R.color.text_color))
            view3.setBackgroundResource(R.drawable.sharp_10_eea56e_top)
        } else {
            view1.setTextColor(ContextCompat.getColor(this, R.color.text_color_99))
            view2.setTextColor(ContextCompat.getColor(this, R.color.text_color_99))
            view3.setBackgroundResource(R.drawable.sharp_10_ffdebf_top)
        }

        return view
    }
    override fun showLoading() {
    }

    /**
     * Called with the result of the allowance request; des1 and img are the values the click
     * captured from the allowance data. On code 1 the image and label change, with model.data as
     * the amount.
     */
    override fun getAllowance(model: AllowanceModel, des1:String, img:String) {
        if (model.code == 1){
            Glide.with(ivImgAllowance).load(img).into(ivImgAllowance)
            tvdes1.setText(des1+"¥"+model.data)
        }
    }

    override fun hideLoading() {
    }

    /**
     * Cancels the countdown so that onFinish cannot commit fragment changes or reload data after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    companion object {
        @JvmStatic
        fun start(context: Context, link: String) {
            // Puts the link under the "link" key, which initView reads back.
            val intent = Intent(context, HolidayActivity::class.java)
            intent.putExtra("link", link)
            context.startActivity(intent)
        }


    }
}
