/*
 * Lists holiday coupons, sizing each image so that up to four fit across the screen and colouring
 * each one by whether it has been claimed. Tapping an unclaimed coupon while logged in claims it
 * through one of two presenters: an allowance ticket request when the coupon has allowance text,
 * and a bonus request otherwise. Both callbacks toast the server message and, on code 1, post
 * "getBonusSuccess" on the "getBonus" LiveDataBus channel. The adapter never changes its own list,
 * so any refresh after a claim depends on observers of that channel.
 */
package com.global.mami.kotlin.holidayactivity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.book.model.BonusPopupModel
import com.global.mami.model.book.presenter.BonusPresenter
import com.global.mami.model.book.view.BonusPopupView
import com.global.mami.model.me.activity.LoginActivity
import com.global.mami.model.me.model.CodeModel
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.garrinex.app.R

class CouponAdapter(
    val list: List<Coupons>,
    private val couponsList: CouponsList,
    private val coupons_img_size: String,
    private var link:String = ""
) : RecyclerView.Adapter<CouponAdapter.CouponHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holiday_coupon_item,parent,false)
        // Each holder receives the whole list size rather than a per-row value, so every coupon
        // image gets the same width.
        return CouponHolder(view,list.size,coupons_img_size)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CouponHolder, position: Int) {
        val coupons = list[position]
        holder.setData(coupons,couponsList)
    }

    inner class CouponHolder(itemView: View,var count:Int,coupons_img_size:String) : RecyclerView.ViewHolder(itemView),BonusPopupView,AllowanceView {
        /**
         * Both presenters are created lazily on the first click that needs them, and each one
         * reports back to this holder as its view.
         */
        private val presenter by lazy { BonusPresenter(itemView.context, this) }
        private val allowancePresenter by lazy { AllowancePresenter(itemView.context, this) }
        private val ivCoupon = itemView.findViewById<ImageView>(R.id.ivCoupon)
        private val tvTip = itemView.findViewById<TextView>(R.id.tvTip)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tvPrice)
        private val tvSymbol = itemView.findViewById<TextView>(R.id.tvSymbol)
        private val tvBtn = itemView.findViewById<TextView>(R.id.tvBtn)

        init {
            // At most four coupons share the screen width
            if (count>4){
                count = 4
            }
            // There are count+1 gaps of 5dp. For example, on a 1080px screen at density 3 with
            // four coupons, the gaps total 75px and (1080-75)/4 gives 251px.
            ivCoupon.layoutParams.width = (Utils.getScreenWidth(itemView.context)-Utils.dip2px(itemView.context,5f*(count+1)))/count
            // Height is the width divided by the ratio Utils.getScale derives from
            // coupons_img_size, truncated. With a ratio of 2.0, a width of 251 gives a height of
            // 125.
            ivCoupon.layoutParams.height = (ivCoupon.layoutParams.width/Utils.getScale(coupons_img_size)).toInt()
        }

        fun setData(coupons: Coupons, couponsList: CouponsList){
            tvPrice.text = coupons.type_money
            tvTip.text = coupons.type_name
            // Any non-zero status is drawn as claimed, with the second image and coupons_color2,
            // and it never shows the button.
            if (coupons.status==0) {
                //0未领
                Glide.with(ivCoupon).load(couponsList.coupons_number_img).into(ivCoupon)
                // Color.parseColor throws IllegalArgumentException if the server colour string is
                // malformed.
                tvPrice.setTextColor(Color.parseColor(couponsList.coupons_color))
                tvSymbol.setTextColor(Color.parseColor(couponsList.coupons_color))
                tvTip.setTextColor(Color.parseColor(couponsList.coupons_color))
                if (!TextUtils.isEmpty(coupons.coupons_allowance_desc)){
                    tvBtn.visibility = View.VISIBLE
                    tvBtn.text = "¥${coupons.coupons_allowance_desc}"
                }else{
                    tvBtn.visibility = View.GONE
                }
            } else {
                Glide.with(ivCoupon).load(couponsList.coupons_number_image).into(ivCoupon)
                tvBtn.visibility = View.GONE
                tvPrice.setTextColor(Color.parseColor(couponsList.coupons_color2))
                tvSymbol.setTextColor(Color.parseColor(couponsList.coupons_color2))
                tvTip.setTextColor(Color.parseColor(couponsList.coupons_color2))
            }

            // The listener is replaced on every bind so that it captures the coupon now shown in
            // this recycled holder. A claimed coupon ignores taps from a logged-in user.
            itemView.setOnClickListener {
                if (PreferenceUtils.getBoolean(itemView.context, "is_login")) {
                    if (coupons.status == 0) {
                        if (!TextUtils.isEmpty(coupons.coupons_allowance_desc)){
                            // This path requires coupons_allowance to be non-null whenever the
                            // allowance description is non-empty, because the !! throws otherwise.
                            allowancePresenter.allowanceGetTicket(link, coupons.id, coupons.coupons_allowance!!)
                        }else{
                            presenter.getBonus(coupons.id)
                        }
                    }
                } else {
                    LoginActivity.start(itemView.context)
                }
            }

        }

        /**
         * The holder only claims tickets and does not use the allowance list result, so this
         * callback is left empty.
         */
        override fun getAllowance(model: AllowanceModel, des1:String,img:String) {
        }

        /**
         * This receives the result of the allowance ticket claim and handles it exactly like the
         * bonus claim below.
         */
        override fun getTicket(model: CodeModel) {
            ToastUtils2.show(itemView.context, model.msg)
            if (model.code == 1) {
                LiveDataBus.get().with("getBonus").value = "getBonusSuccess"
            }
        }

        override fun getListSuccess(model: BonusPopupModel?) {
        }

        override fun showLoading() {
        }

        override fun hideLoading() {
        }

        override fun getBonusSuccess(model: CodeModel) {
            ToastUtils2.show(itemView.context, model.msg)
            if (model.code == 1) {
                LiveDataBus.get().with("getBonus").value = "getBonusSuccess"
            }
        }

    }
}
