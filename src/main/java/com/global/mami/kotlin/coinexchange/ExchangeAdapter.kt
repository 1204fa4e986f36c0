/*
 * Binds a fixed list of Exchange items into rows inflated from exchange_item. Each row shows a
 * picture, name, cost and an optional tag, and tapping it opens ExchangeDetailActivity with that
 * item.
 */
package com.global.mami.kotlin.coinexchange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.kotlin.clickNoRepeat
import com.garrinex.app.R

/**
 * 草亭币 - 兑换
 */
class ExchangeAdapter(val list: List<Exchange>): RecyclerView.Adapter<ExchangeAdapter.ExchangeHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.exchange_item, parent, false)
        return ExchangeHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ExchangeHolder, position: Int) {
        // RecyclerView only passes positions from 0 until getItemCount, which is list.size, so the
        // index stays in range.
        holder.setData(list[position])
    }

    class ExchangeHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        private val ivPic = itemView.findViewById<ImageView>(R.id.ivPic)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvTag = itemView.findViewById<TextView>(R.id.tvTag)
        private val tvNum = itemView.findViewById<TextView>(R.id.tvNum)
        fun setData(bean: Exchange) {
            // Glide.with(view) ties the request to the view's lifecycle, and loading into a reused
            // ImageView replaces its earlier request.
            Glide.with(ivPic).load(bean.image).into(ivPic)
            itemView.clickNoRepeat {
                ExchangeDetailActivity.start(itemView.context, bean)
            }
            tvName.text = bean.name
            tvNum.text = bean.expend.toString()
            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a row with an empty des would show a tag left over from an earlier item.
            if(bean.des.isNotEmpty()){
                tvTag.visibility = View.VISIBLE
                tvTag.text = bean.des
            } else {
                tvTag.visibility = View.GONE
            }
        }
    }
}
