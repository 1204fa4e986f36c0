/*
 * Shows the shop home screen as a two-column grid fed by ShopHomePresenter. It first paints any
 * cached home model from Hawk, then requests page 1, and asks for later pages on load-more, either
 * rebuilding or appending rows in listAll, which the adapter renders. Results come back through
 * the ShopHomeView callbacks getHomeData and getCartNumSuccess. page, pageCount and
 * pendingFirstPage are shared by the refresh listener, the load-more listener, the bus observers
 * and the data callback. Each path that restarts from page 1 sets page to 1, raises
 * pendingFirstPage and clears the no-more-data flag together.
 */
package com.global.mami.model.shop.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.comodule.constant.AppConstant
import com.global.comodule.ui.CircleLoadFoot
import com.global.comodule.ui.FlyBeefRefresh
import com.global.comodule.ui.LoadingDialog
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.app.BaseFragment
import com.global.mami.app.MyApp
import com.global.mami.kotlin.invite.InputInviteCodePopup
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.book.model.AddCartModel
import com.global.mami.model.home.activity.MainActivity
import com.global.mami.model.home.activity.SearchActivity
import com.global.mami.model.me.activity.LoginActivity
import com.global.mami.model.qiyu.QiyuUserModel
import com.global.mami.model.qiyu.YSFOptionsCache
import com.global.mami.model.shop.adapter.ShopMainAdapter
import com.global.mami.model.shop.model.ShopHomeItemTypeModel
import com.global.mami.model.shop.model.ShopHomeModel
import com.global.mami.model.shop.popup.MenuPopup
import com.global.mami.model.shop.presenter.ShopHomePresenter
import com.global.mami.model.shop.view.ShopHomeView
import com.global.mami.model.shopping.activity.ShopCartActivity
import com.global.mami.receiver.QiyuChatCallBack
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.orhanobut.hawk.Hawk
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.UnreadCountChangeListener
import com.qiyukf.unicorn.api.YSFOptions
import com.qiyukf.unicorn.api.YSFUserInfo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.garrinex.app.R
import com.garrinex.app.databinding.ShopMainFragmentBinding
import java.util.ArrayList

class ShopMainFragment() : BaseFragment(), ShopHomeView, View.OnClickListener {
    private lateinit var binding: ShopMainFragmentBinding
    private val loadingDialog by lazy {  LoadingDialog(mContext) }
    private val presenter by lazy { ShopHomePresenter(mContext, this) }

    /**
     * Total page count from the last successful response; load-more stops once page passes it, and
     * it stays 0 until the first answer.
     */
    private var pageCount = 0

    private val apapter by lazy { ShopMainAdapter() }
    private val listAll by lazy { ArrayList<ShopHomeItemTypeModel>() }

    /**
     * Number of the page last requested; it goes back by one when a later page fails, so the same
     * page is asked for again.
     */
    private var page = 1
    // True while a first-page request has not been answered yet.
    private var pendingFirstPage = true
    private var scrollY = 0  //上下滚动距离

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShopMainFragmentBinding.inflate(layoutInflater)
        initView()
        return binding.root
    }

    //监听七鱼客服的未读条数改变
    private val listener: UnreadCountChangeListener by lazy { QiyuChatCallBack(this.requireActivity()) }

    fun initView() {
        setTopHeight(binding.viewTop)
        addUnreadCountChangeListener(true)

        binding.ivLeft.setOnClickListener(this)
        binding.ivRight.setOnClickListener(this)
        binding.tvSearch.setOnClickListener(this)
        binding.ivInvite.setOnClickListener(this)

        binding.srl.setRefreshFooter(CircleLoadFoot(mContext))
        binding.srl.setRefreshHeader(FlyBeefRefresh(mContext))
        binding.srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Without this guard, a load-more before the first answer would compare page 2
                // against a pageCount of 0 and mark the list as having no more data;
                // finishLoadMore only stops the spinner and leaves page alone.
                if (pendingFirstPage) {
                    binding.srl.finishLoadMore()
                    return
                }
                // Example: with pageCount 3 and page 3, page becomes 4, which is greater than 3,
                // so no request is sent and the footer shows no more data; page stays at 4 until a
                // reset sets it to 1.
                page++
                if (page <= pageCount) {
                    presenter.getHomeData(token, page)
                } else {
                    binding.srl.setNoMoreData(true)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                pendingFirstPage = true
                binding.srl.resetNoMoreData()
                presenter.getHomeData(token, page)
            }
        })

        val manager = GridLayoutManager(mContext, 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Type 8 rows are single recommended goods and take one of the two spans, so they
                // sit two per row; every other row type fills the full width. This indexes listAll
                // directly, which holds because the adapter's list is always set to listAll.
                return if (listAll[position].itemType == 8) {
                    1
                } else {
                    2
                }
            }
        }
        binding.recycler.layoutManager = manager
        binding.recycler.adapter = apapter
        // The model cached by the last successful page-1 response is painted at once; with no
        // cache, the loading dialog covers the screen and the refresh layout stays hidden until
        // getHomeData runs.
        val model: ShopHomeModel? = Hawk.get<ShopHomeModel>("ShopHomeModel")
        if (model != null && model.data != null) {
            binding.srl.visibility = View.VISIBLE
            setData(model)
            apapter.list = listAll
            apapter.notifyDataSetChanged()
        } else {
            loadingDialog.show()
            binding.srl.visibility = View.GONE
        }
        // The network request is sent even when a cache was shown, so fresh data replaces the
        // cached rows.
        presenter.getHomeData(token, page)
        presenter.getCartNum(token)
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollY sums every dy since the last scroll-to-top, and tab 2 is told it is at
                // the top while that sum is under 500.
                scrollY += dy
                (mContext as MainActivity).tabBar.isTop(2, scrollY < 500)
            }
        })
    }

    //设置首页数据
    fun setData(model: ShopHomeModel) {
        //设置搜索框文字
        binding.tvSearch.setText(model.data.input_value)

        // setData rebuilds from scratch, so the list and otherTypeCount are reset before the
        // header rows are counted again.
        listAll.clear()
        apapter.otherTypeCount = 0
        if (model.data.top_img != null && model.data.top_img.size > 0) {
            // The last constructor argument is the item type; each header type puts its list in a
            // different positional slot and leaves the rest null.
            val model = ShopHomeItemTypeModel(model.data.top_img, null, null, null, null, null, 0, null,null,null,1)
            listAll.add(model)
            apapter.otherTypeCount++
        }
        if (model.data.shop_type != null && model.data.shop_type.size > 0) {
            val model = ShopHomeItemTypeModel(null,model.data.shop_type,  null, null, null, null, 0, null,null,null,2)
            listAll.add(model)
            apapter.otherTypeCount++
        }

        if (model.data.activity_img != null && model.data.activity_img.size > 0) {
            val model = ShopHomeItemTypeModel(null,null,  null, null, null, null, 0, null,model.data.activity_img,null,3)
            listAll.add(model)
            apapter.otherTypeCount++
        }

        if (model.data.recommend_book_list != null && model.data.recommend_book_list.size > 0) {
            val model = ShopHomeItemTypeModel(null,null,  model.data.recommend_book_list, null, null, null, 0, null,null,null,4)
            listAll.add(model)
            apapter.otherTypeCount++
        }

        if (model.data.miao_list != null && model.data.miao_list.size > 0) {
            // Only the flash-sale row carries seckill_endtime; every other row passes 0 in that
            // slot.
            val model = ShopHomeItemTypeModel(null,null,  null, null, model.data.miao_list, null, model.data.seckill_endtime, null,null,null,6)
            listAll.add(model)
            apapter.otherTypeCount++
        }

        //猜你喜欢标题
        val titleModel = ShopHomeItemTypeModel(null,null,  null, null, null, null, 0, null,null,null,7)
        // The title row is added unconditionally. Example: with only top_img and miao_list
        // present, the rows are types 1, 6 and 7, otherTypeCount ends at 3, and goods rows start
        // at index 3.
        listAll.add(titleModel)
        apapter.otherTypeCount++

        model.data.recommend_list.forEach { goodsmodel ->
            val model = ShopHomeItemTypeModel(null,null,  null, null, null, null, 0, null,null,goodsmodel,8)
            listAll.add(model)
        }
    }

    //弹出菜单弹窗
    private fun showMenuPop() {
        val popup = MenuPopup(mContext)
        XPopup.Builder(mContext)
            .atView(binding.viewTop)
            .isLightStatusBar(true)
            .popupPosition(PopupPosition.Bottom)
            .animationDuration(500)
            .asCustom(popup)
            .show()
    }

    //在线客服
    private fun openChat() {
        //是否已经设置访客
        val isSetKfUser = PreferenceUtils.getBoolean(mContext, "isSetKfUser", false)
        // Visitor info is pushed to Unicorn only once; the stored flag keeps later openings from
        // sending it again.
        if (!isSetKfUser) {
            val userId = PreferenceUtils.getString(mContext, "kf_user_id")
            val userName = PreferenceUtils.getString(mContext, "kf_user_name")
            var info = YSFUserInfo()
            info.userId = userId
            val list: MutableList<QiyuUserModel> = ArrayList()
            list.add(QiyuUserModel("real_name", userName))
            info.data = Gson().toJson(list)
            Unicorn.setUserInfo(info)
            PreferenceUtils.putBoolean(mContext, "isSetKfUser", true)
        }
        val source =
            ConsultSource("我的页面", "我的页面", "我的页面")
        // Options are reapplied on every opening, so the avatar follows the current headurl.
        Unicorn.updateOptions(options())
        Unicorn.openServiceActivity(mContext, "在线客服", source)
    }

    //微信客服
    private fun openWxChat() {
        // The customer-service request is sent only when WeChat is installed; otherwise a toast is
        // shown.
        if (MyApp.getApp().getWXApi().isWXAppInstalled) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId =
                AppConstant.COMPANY_ID// 企业ID
            req.url =
                AppConstant.WECHATG_KF_URL // URL地址
            MyApp.getApp().getWXApi().sendReq(req)
        } else {
            ToastUtils2.show(mContext, "抱歉，您未安装微信")
        }
    }

    //注册七鱼未读消息监听
    private fun addUnreadCountChangeListener(add: Boolean) {
        // The same call registers the listener (true, from initView) and removes it (false, from
        // onDestroy).
        Unicorn.addUnreadCountChangeListener(listener, add)
    }

    private fun options(): YSFOptions {
        // A cached YSFOptions instance is reused when present; otherwise a new one is created.
        val ysfOptions: YSFOptions =
            if (YSFOptionsCache.ysfOptions != null) YSFOptionsCache.ysfOptions else YSFOptions()
        //---------修改头像----开始---------
        val headurl = Hawk.get<String?>("headurl")
        if (!TextUtils.isEmpty(headurl)) {
            // A value containing "http" is used as the avatar as is; any other non-empty value
            // gets a base address prefixed.
            if (headurl!!.contains("http")) {
                ysfOptions.uiCustomization.rightAvatar =
                    headurl
            } else {
                ysfOptions.uiCustomization.rightAvatar =
                    "https://m.bookshop.example/" + headurl
            }
        }
        return ysfOptions
    }

    override fun getHomeData(model: ShopHomeModel) {
        // The spinners and dialog close and pendingFirstPage drops whatever the outcome, so even a
        // failed first page unblocks load-more.
        binding.srl.finishLoadMore()
        binding.srl.finishRefresh()
        loadingDialog.dismiss()
        pendingFirstPage = false
        if (model.code != null && model.code == 1 && model.data != null) {
            pageCount = model.data.page_count
            binding.srl.visibility = View.VISIBLE
            val isShowInvitePopup = Hawk.get<Boolean>("isShowInvitePopup", false)
            // The invite popup appears at most once, because the flag is saved in Hawk right after
            // the popup is shown.
            if(model.data.invite_eligibility == 1 && !isShowInvitePopup){
                XPopup.Builder(mContext)
                    .dismissOnTouchOutside(false)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .animationDuration(300)
                    .asCustom(InputInviteCodePopup(mContext)).show()
                Hawk.put("isShowInvitePopup",true)
            }
            if(!TextUtils.isEmpty(model.data.invite_img)){
                binding.ivInvite.visibility = View.VISIBLE
                Glide.with(binding.ivInvite)
                    .load(model.data.invite_img)
                    .into(binding.ivInvite)
            }else{
                binding.ivInvite.visibility = View.GONE
            }
            // Page 1 is cached and replaces all rows; later pages only append type 8 goods rows
            // and leave otherTypeCount unchanged.
            if (page == 1) {
                Hawk.put("ShopHomeModel", model)
                setData(model)
            } else {
                model.data.recommend_list.forEach { goodsmodel ->
                    val model = ShopHomeItemTypeModel(null,null, null, null, null, null, 0, null,null,goodsmodel,8)
                    listAll.add(model)
                }
            }
            apapter.list = listAll
            apapter.notifyDataSetChanged()
        } else if (page > 1) {
            // Example: if page 2 fails, page returns to 1 and the next load-more asks for page 2
            // again; a failed page 1 leaves the current rows in place.
            page--
        }
    }

    override fun getCartNumSuccess(model: AddCartModel) {
        // A response code other than 1 leaves the bubble as it was; a count of 0 or less hides it.
        if (model.code == 1) {
            if (model.data > 0) {
                binding.tvBubbleCart.visibility = View.VISIBLE
                binding.tvBubbleCart.text = model.data.toString()
            } else {
                binding.tvBubbleCart.visibility = View.GONE
            }
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun onClick(v: View) {
        // Taps that come too soon after the previous one are dropped before any branch runs.
        if (!Utils.isFastDoubleClick()) {
            when (v.id) {
                // The menu and the cart need a login and open the login screen otherwise; search
                // and invite do not check login.
                R.id.ivLeft -> {
                    if (isLogin()) {
                        showMenuPop()
                    } else {
                        LoginActivity.start(mContext)
                    }
                }
                R.id.ivRight -> {
                    if (isLogin()) {
                        ShopCartActivity.start(mContext)
                    } else {
                        LoginActivity.start(mContext)
                    }
                }
                R.id.tvSearch -> {
                    SearchActivity.start(mContext)
                }
                R.id.ivInvite-> {
                    XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .animationDuration(300)
                        .asCustom(InputInviteCodePopup(mContext)).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops unread-count callbacks and clears the adapter's timers together with the view's
        // lifetime.
        addUnreadCountChangeListener(false)
        apapter.clearTimer()
    }

    override fun liveDataBus() {
        super.liveDataBus()
        LiveDataBus.get().with("Login", String::class.java)
            .observe(this) { s ->
                Log.e("TAG","liveDataBus: ShopMainFragment刷新")
                // A login reloads the token and cart count; a logout clears the token and hides
                // the bubble. Both then reload the home data from page 1 with the new token.
                if (s == "LoginSuccess") {
                    token = PreferenceUtils.getString(mContext, "TOKEN")
                    presenter!!.getCartNum(token)
                } else if (s == "LoginOutSuccess") {
                    token = ""
                    binding.tvBubbleCart.visibility = View.GONE
                }
                page = 1
                pendingFirstPage = true
                binding.srl.resetNoMoreData()
                presenter!!.getHomeData(token, page)
            }
        LiveDataBus.get().with("OptionalRefresh", String::class.java)
            .observe(this) { s -> presenter!!.getCartNum(token) }
        LiveDataBus.get().with("RefreshSHopHome", String::class.java)
            .observe(this) { s ->
                page = 1
                pendingFirstPage = true
                binding.srl.resetNoMoreData()
                presenter!!.getHomeData(token, page)
            }
        LiveDataBus.get().with("createOrder", String::class.java)
            .observe(this) { s ->
                if (s.equals("success")) {
                    presenter!!.getCartNum(token)
                }
            }

        LiveDataBus.get().with("clickKeFu", String::class.java)
            .observe(this) { s ->
                openWxChat()
            }
        LiveDataBus.get().with("HomeGoTop2", String::class.java)
            .observe(this) {
                // Resetting scrollY with the jump keeps the accumulated offset in line with the
                // list position for the tab's top-state check.
                binding.recycler.scrollToPosition(0)
                scrollY = 0
            }

    }
}
