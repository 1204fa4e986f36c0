/*
 * Shows a promotion screen whose content comes from the presenter: initView wires the views and
 * asks for data with the login token, and the presenter answers through getData, which fills the
 * header colours, title, rule link, cart summary, banner and goods grid. The last good model is
 * kept in optionalModel for the popup button, and a popup that is still showing gets each new
 * model too. Posting "Success" on the "OptionalRefresh" bus channel makes the screen fetch and
 * redraw everything again.
 */
package com.global.mami.kotlin.optional

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.holidayactivity.ImgBannerAdapter
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.home.activity.ArticleActivity
import com.global.mami.model.me.activity.LoginActivity
import com.global.mami.model.shopping.activity.ShopCartActivity
import com.global.mami.utils.StringCheckUtils
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.garrinex.app.R
import com.garrinex.app.databinding.OptionalActivityBinding

class OptionalActivity : BaseActivity(), OptionalView {
    private var adapter: OptionalGoodsAdapter? = null

    private lateinit var optionalModel: OptionalModel

    private var optionalPopup: OptionalPopup? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OptionalActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Built on first use, with this activity passed both as the context and as the view that
     * receives getData.
     */
    private val presenter: OptionalPresnter by lazy {
        OptionalPresnter(this, this)
    }

    private lateinit var binding: OptionalActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OptionalActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        setImmersionBar()
        setTopHeight(binding.viewTop)
        presenter.getData(token)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Goods are laid out two per row, with 2.5dp of padding on every edge of the list.
        binding.recycler.layoutManager = GridLayoutManager(this@OptionalActivity, 2)
        adapter = OptionalGoodsAdapter()
        binding.recycler.adapter = adapter
        binding.recycler.setPadding(
            Utils.dip2px(this@OptionalActivity, 2.5f),
            Utils.dip2px(this@OptionalActivity, 2.5f),
            Utils.dip2px(this@OptionalActivity, 2.5f),
            Utils.dip2px(this@OptionalActivity, 2.5f)
        )

        // Fade the top bar in over the first 1000px of scrolling
        binding.nsl.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val v = (scrollY / 1000f).coerceAtMost(1f)
            // At scrollY 250, v is 0.25, so the bar, title, rule link and second back icon show at
            // quarter opacity while ivBack shows at 0.75, and the two back icons cross-fade.
            binding.viewTopBg.alpha = v
            binding.tvName.alpha = v
            binding.tvRule.alpha = v
            binding.ivBackBlank.alpha = v
            binding.ivBack.alpha = 1 - v
        })

        // An empty listener still makes rlTop clickable, so taps on the top bar are consumed
        // there.
        binding.rlTop.setOnClickListener { }

        binding.tvOpen.setOnClickListener {
            // optionalModel holds a model only after a successful getData, so a tap before that
            // does nothing. Each tap builds a fresh popup, and the field keeps the
            // latest one so getData can refresh it while it is showing.
            if (!::optionalModel.isInitialized) return@setOnClickListener
            optionalPopup = OptionalPopup(this@OptionalActivity, optionalModel)
            val popupView = XPopup.Builder(this@OptionalActivity)
                .atView(binding.viewLine) // 依附于 View
                .popupPosition(PopupPosition.Top) // 设置弹窗位置为相对于Target的上边
                .animationDuration(500)
                .isClickThrough(true)
                .asCustom(optionalPopup) // 自定义弹窗
            popupView.show()
        }

        binding.tvBtn.setOnClickListener {
            // The cart needs a signed-in user, so a guest is sent to the login screen instead.
            if (isLogin()) {
                ShopCartActivity.start(this@OptionalActivity)
            } else {
                LoginActivity.start(this@OptionalActivity)
            }
        }
    }

    override fun liveDataBus() {
        super.liveDataBus()
        // Observed with this activity as the lifecycle owner, and only the exact payload "Success"
        // leads to a reload.
        LiveDataBus.get().with("OptionalRefresh", String::class.java)
            .observe(this) {
                if (it == "Success") {
                    presenter.getData(token)
                }
            }
    }

    override fun getData(model: OptionalModel) {
        // Only code 1 changes the screen, so any other reply leaves the current content and
        // optionalModel as they were.
        if (model.code == 1) {
            this.optionalModel = model
            // The colour is applied only when it is present and passes the ARGB check, so
            // Color.parseColor never gets an empty string, and otherwise the previous background
            // stays.
            if (
                !TextUtils.isEmpty(model.data.bg_color) &&
                StringCheckUtils.isARGB(model.data.bg_color)
            ) {
                binding.ctl.setBackgroundColor(Color.parseColor(model.data.bg_color))
            }
            // color_type 1 selects the white arrow, and any other value selects the default one.
            if (model.data.color_type == 1) {
                binding.ivBack.setImageResource(R.mipmap.back_white)
            } else {
                binding.ivBack.setImageResource(R.mipmap.back)
            }
            binding.tvName.text = model.data.activity_name
            if (!TextUtils.isEmpty(model.data.rule_link)) {
                binding.tvRule.visibility = View.VISIBLE
            } else {
                binding.tvRule.visibility = View.GONE
            }

            // The listener is set again on every load, so it always opens the rule_link of the
            // newest model, and rapid repeat taps are ignored.
            binding.tvRule.setOnClickListener {
                if (!Utils.isFastDoubleClick()) {
                    val intent = Intent(this@OptionalActivity, ArticleActivity::class.java)
                    intent.putExtra("url", model.data.rule_link)
                    startActivity(intent)
                }
            }

            // For num 3 and poor 2 this reads "已加购3件，再加2件满足折扣条件", and for poor 0 the second part
            // is the checkout message instead.
            binding.tvAddCart.text = "已加购${
                model.data.num
            }件，${
                if (model.data.poor == 0) {
                    "可以结算享受优惠"
                } else {
                    "再加${model.data.poor}件满足折扣条件"
                }
            }"
            val style = binding.tvAddCart.text.toString()
            val styleBuilder = SpannableStringBuilder(style)
            val styleSpan = ForegroundColorSpan(Color.RED)
            // The offsets are rebuilt from the same prefixes used for the text, so they follow
            // num's digit count: with num 3, start 3 and end 4 colour just "3" red.
            if (model.data.poor == 0) {
                styleBuilder.setSpan(
                    styleSpan,
                    3,
                    (("已加购" + model.data.num.toString()).length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                // A second span object is needed, because setting one span instance again on the
                // same text moves it instead of adding a copy.
                val styleSpan2 = ForegroundColorSpan(Color.RED)
                styleBuilder.setSpan(
                    styleSpan,
                    3,
                    (("已加购" + model.data.num.toString()).length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // With num 3 and poor 2, the prefix "已加购3件，再加" is 8 characters long, so indices 8
                // to 9 colour the "2" red.
                styleBuilder.setSpan(
                    styleSpan2,
                    (("已加购" + model.data.num.toString() + "件，再加").length),
                    (("已加购" + model.data.num.toString() + "件，再加" + model.data.poor.toString()).length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.tvAddCart.text = styleBuilder

            // The banner fills the screen width, and its height is that width divided by the scale
            // Utils derives from the first banner's size, so banner_list needs at least one entry.
            val rl = binding.banner.layoutParams
            rl.width = Utils.getScreenWidth(this@OptionalActivity)
            binding.banner.layoutParams.height =
                (Utils.getScreenWidth(this@OptionalActivity) /
                        Utils.getScale(model.data.banner_list[0].size)).toInt()
            val bannerImgAdapter = ImgBannerAdapter(model.data.banner_list)
            binding.banner.setAdapter(bannerImgAdapter)

            // The whole goods list is replaced and redrawn on every load.
            adapter!!.list = model.data.goods_list
            adapter!!.notifyDataSetChanged()

            if (!TextUtils.isEmpty(model.data.tip)) {
                ToastUtils2.show(this@OptionalActivity, model.data.tip)
            }

            // Only a popup that is currently showing is updated, because a dismissed one is
            // rebuilt from optionalModel on the next tap.
            if (optionalPopup != null && optionalPopup!!.isShow) {
                optionalPopup!!.setData(model)
            }
        }
    }

    /**
     * No loading indicator is shown, and both hooks do nothing.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }
}
