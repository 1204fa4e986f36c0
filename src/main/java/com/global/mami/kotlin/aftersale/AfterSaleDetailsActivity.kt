/*
 * Shows the details of one after-sale request. initView asks the presenter for the record named by
 * the "id" extra, and the presenter answers through getDetails, which rebuilds the timeline, the
 * product block and the action buttons from the model. Actions go back through the same presenter.
 * Confirming the dialog calls delAfterSale; its delSuccess callback posts to the "AfterSale" bus
 * channel and closes the screen. A value on the "Reply" channel triggers a fresh getDetails. The
 * other AfterSaleView callbacks do nothing here.
 */
package com.global.mami.kotlin.aftersale

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.mami.app.BaseActivity
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.home.dialog.TipsDialog
import com.global.mami.model.home.dialog.TipsDialogClick
import com.global.mami.model.me.model.CodeModel
import com.global.mami.ui.RoundTransformation5
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.garrinex.app.R
import kotlinx.android.synthetic.main.activity_after_sale_details.*

class AfterSaleDetailsActivity : BaseActivity(), AfterSaleView {

    // The presenter is created lazily, on first use in initView, and receives this activity for
    // both of its arguments.
    private val presenter by lazy { AfterSalePresenter(this, this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_after_sale_details)
        initView()
    }

    fun initView() {
        // A missing extra gives id 0. The delete and reply actions below use the same default.
        // Results arrive later through getDetails.
        presenter.getDetails(token, intent.getIntExtra("id", 0))
        back.setOnClickListener { finish() }
        tvCopy.setOnClickListener {
            // This copies whatever order number getDetails last wrote into tvOrderCode. Before the
            // first response, it copies the layout's initial text.
            val playerCode = tvOrderCode.text.toString()
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("playerId", playerCode)
            cm.setPrimaryClip(mClipData)
            ToastUtils2.show(this, "已复制到剪贴板")
        }
    }

    override fun getDetails(model: ApplyForDetailsModel) {
        if (model.code == 1) {
            tvDes.text = model.data.desc
            // Clearing first stops repeated calls, such as the reload after a Reply event, from
            // stacking duplicate entries.
            llProgress.removeAllViews()
            // i is the row's position and decides the marker and connector line. With three
            // entries, row 0 gets rectangle2, rows 1 and 2 get rectangle1, and only row 2 hides
            // vLine. A single entry gets rectangle2 and no line.
            var i = 0
            model.data.negotiation_list.forEach {
                val view =
                    LayoutInflater.from(this).inflate(R.layout.negotiation_item, llProgress, false)
                val tag = view.findViewById<ImageView>(R.id.ivTag)
                val title = view.findViewById<TextView>(R.id.tvTitle)
                val content = view.findViewById<TextView>(R.id.tvContent)
                val createTime = view.findViewById<TextView>(R.id.tvCreateTime)
                val imgLayout = view.findViewById<LinearLayout>(R.id.llImg)
                val line = view.findViewById<View>(R.id.vLine)
                if (i == 0) {
                    tag.setImageResource(R.mipmap.rectangle2)
                } else {
                    tag.setImageResource(R.mipmap.rectangle1)
                }
                if (i == model.data.negotiation_list.size - 1) {
                    line.visibility = View.GONE
                } else {
                    line.visibility = View.VISIBLE
                }
                title.text = it.name
                content.text = it.message
                createTime.text = it.createtime
                // When img is empty, llImg is left exactly as it was inflated.
                if (it.img.isNotEmpty()) {
                    imgLayout.removeAllViews()
                    it.img.forEach { img ->
                        val iv = ImageView(this)
                        // The view is added before sizing because layoutParams is null until the
                        // LinearLayout assigns its default LinearLayout.LayoutParams. That default
                        // is also what makes the cast below valid.
                        imgLayout.addView(iv)
                        // Each thumbnail is a 32dp square with an 8dp gap to its right.
                        iv.layoutParams.width = Utils.dip2px(this, 32f)
                        iv.layoutParams.height = Utils.dip2px(this, 32f)
                        (iv.layoutParams as LinearLayout.LayoutParams).rightMargin =
                            Utils.dip2px(this, 8f)
                        Glide.with(iv).load(img)
                            .apply(RequestOptions().transform(RoundTransformation5()))
                            .into(iv)
                    }
                }
                llProgress.addView(view)
                i++
            }
            // The product block comes entirely from refund_list.
            Glide.with(ivGoods).load(model.data.refund_list.image).into(ivGoods)
            tvName.text = model.data.refund_list.book_name
            tvOrderCode.text = model.data.refund_list.order_sn
            tvAfterSaleCode.text = "售后编号：${model.data.refund_list.back_id}"
            // The quantity row is hidden when the response has no sub_goods_number.
            if (model.data.refund_list.sub_goods_number != null) {
                tvNum.visibility = View.VISIBLE
                tvNum.text = "退货数量：${model.data.refund_list.sub_goods_number}"
            } else {
                tvNum.visibility = View.GONE
            }
            // The full-width yen sign is swapped for the regular one, so "￥12.00" shows as
            // "¥12.00".
            tvPrice.text = "退货金额：${model.data.refund_list.sub_amount.replace("￥", "¥")}"
            tvCause.text = "退货原因：${model.data.refund_list.reason}"
            tvTime.text = "申请时间：${model.data.refund_list.createtime}"
            // Buttons are cleared for the same reason as llProgress, so a reload replaces them
            // instead of adding more.
            llBtn.removeAllViews()
            model.data.button.forEach { button ->
                val btn = TextView(this)
                llBtn.addView(btn)
                btn.setBackgroundResource(R.drawable.border_50_bcbbba)
                btn.text = button.text
                btn.layoutParams.height = Utils.dip2px(this, 28f)
                btn.layoutParams.width = Utils.dip2px(this, 92f)
                btn.gravity = Gravity.CENTER
                (btn.layoutParams as LinearLayout.LayoutParams).rightMargin =
                    Utils.dip2px(this, 12f)
                btn.setOnClickListener {
                    // Only tags 14 and 15 have an action. A button with any other tag does nothing
                    // when tapped.
                    when (button.tag) {
                        14 -> { //撤销售后
                            TipsDialog(
                                this,
                                "您确定删除吗？",
                                null,
                                "取消",
                                "确定",
                                object : TipsDialogClick {
                                    override fun clickCancel(tipsDialog: TipsDialog) {
                                        tipsDialog.dismiss()
                                    }

                                    // The dialog is not dismissed here. The screen closes only
                                    // when delSuccess receives code 1.
                                    override fun clickConfirm(tipsDialog: TipsDialog) {
                                        presenter.delAfterSale(
                                            token,
                                            intent.getIntExtra("id", 0)
                                        )
                                    }
                                }).show()

                        }
                        15 -> {
                            ReplyActivity.start(this, intent.getIntExtra("id", 0))
                        }
                    }
                }
            }
        }
    }

    // Any code other than 1 shows nothing and leaves the screen open.
    override fun delSuccess(model: CodeModel) {
        if (model.code == 1) {
            ToastUtils2.show(this, model.msg)
            // This tells observers of the "AfterSale" channel that the request was removed, before
            // the screen closes.
            LiveDataBus.get().with("AfterSale").value = "Success"
            finish()
        }
    }

    override fun replySuccess(model: CodeModel) {
    }

    override fun liveDataBus() {
        super.liveDataBus()
        // The observer is tied to this activity's lifecycle. Each Reply value re-fetches the
        // details, and getDetails then rebuilds every view.
        LiveDataBus.get().with("Reply", String::class.java).observe(this) {
            presenter.getDetails(token, intent.getIntExtra("id", 0))
        }
    }

    override fun getListData(model: AfterSaleModel) {
    }

    override fun getApplyForIndex(model: ApplyForIndexBean) {
    }

    override fun getType(model: ApplyForModel) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun commitSuccess(model: CodeModel) {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: Int) {
            val intent = Intent(context, AfterSaleDetailsActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
