/*
 * Turns each Sale into a row from after_sale_list_item showing merchant, goods image, name, price,
 * count and status text. Each row's action buttons are built while binding, one per entry in
 * bean.button. A button click is routed by its tag: some tags open an activity with the entry's
 * back_id, and tag 14 passes the entry to the callback set by the fragment. The fragment replaces
 * list and calls notifyDataSetChanged whenever new data arrives.
 */
package com.global.mami.kotlin.aftersale

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.utils.Utils
import com.garrinex.app.R

/**
 * list is a var so the fragment can swap in a new list object; a null list means no rows.
 */
class AfterSaleListAdapter(var list: List<Sale>?) :
    RecyclerView.Adapter<AfterSaleListAdapter.AfterSaleListHolder>() {

    /**
     * Stays null until setCallBack is called, and until then tag 14 clicks do nothing.
     */
    private var callback: DelAfterSaleBack? = null

    fun setCallBack(callback: DelAfterSaleBack) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AfterSaleListHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.after_sale_list_item, parent, false
        )
        return AfterSaleListHolder(view)
    }

    override fun getItemCount(): Int {
        return if (list != null) list!!.size else 0
    }

    override fun onBindViewHolder(holder: AfterSaleListHolder, position: Int) {
        // position stays within range because getItemCount reads the same list.
        list?.let { holder.setData(it[position]) }
    }

    inner class AfterSaleListHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

        private val ivTitle = itemview.findViewById<ImageView>(R.id.ivTitle)
        private val ivGoods = itemview.findViewById<ImageView>(R.id.ivGoods)
        private val tvTitle = itemview.findViewById<TextView>(R.id.tvTitle)
        private val tvName = itemview.findViewById<TextView>(R.id.tvName)
        private val tvPrice = itemview.findViewById<TextView>(R.id.tvPrice)
        private val tvNum = itemview.findViewById<TextView>(R.id.tvNum)
        private val llBtn = itemview.findViewById<LinearLayout>(R.id.llBtn)
        private val tvExpire = itemview.findViewById<TextView>(R.id.tvExpire)

        fun setData(bean: Sale) {
            tvTitle.text = bean.merchant_name
            Glide.with(ivGoods).load(bean.image).into(ivGoods)
            tvName.text = bean.goods_name
            tvPrice.text = bean.goods_price
            tvNum.text = bean.goods_number
            tvExpire.text = bean.status_text
            // Holders are recycled, so the previous entry's buttons must be cleared; otherwise
            // buttons would pile up across binds.
            llBtn.removeAllViews()
            if (bean.button != null&&bean.button.isNotEmpty()) {
                for (index in bean.button) {
                    val textView = TextView(itemView.context)
                    textView.setBackgroundResource(R.drawable.border_50_bcbbba)
                    textView.gravity = Gravity.CENTER
                    textView.setTextSize(12F)
                    textView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.text_color
                        )
                    )
                    textView.text = index.text
                    // Added before the size is set, because layoutParams is only present once the
                    // parent LinearLayout has given it LinearLayout.LayoutParams, which the margin
                    // cast relies on.
                    llBtn.addView(textView)
                    // Each button is 80 by 28 dp with a 12 dp left margin, converted to pixels by
                    // Utils.dip2px.
                    textView.layoutParams.width =
                        Utils.dip2px(itemView.context, 80.0f)
                    textView.layoutParams.height =
                        Utils.dip2px(itemView.context, 28.0f)
                    (textView.layoutParams as LinearLayout.LayoutParams).leftMargin =
                        Utils.dip2px(itemView.context, 12.0f)
                    textView.setOnClickListener(View.OnClickListener {
                        // Tags other than 10, 13 and 14 leave the click with no effect.
                        when (index.tag) {
                            10 -> {
                                ApplyForTypeActivity.start(itemView.context, bean.back_id)
                            }
                            13 -> {
                                //查看详情
                                AfterSaleDetailsActivity.start(itemView.context, bean.back_id)
                            }
                            14 -> {
                                // The fragment's callback asks for confirmation before anything is
                                // deleted.
                                callback?.del(bean)
                            }
                        }
                    })

                }
            }

        }
    }

}
