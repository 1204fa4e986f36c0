/*
 * Shows SignSet day entries in a RecyclerView, one sginin_day_item row each. The caller assigns
 * list, and the adapter reads it for both the count and binding. Each DayHolder looks up its three
 * views once, then restyles them on every bind according to sign_status.
 */
package com.global.mami.kotlin.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrinex.app.R

class DayAdapter : RecyclerView.Adapter<DayAdapter.DayHolder>() {


    /**
     * Null means no rows: getItemCount returns 0, so onBindViewHolder is not reached while it is
     * null.
     */
    var list: List<SignSet>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder {
        return DayHolder(LayoutInflater.from(parent.context).inflate(R.layout.sginin_day_item,parent,false))
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        // The !! relies on getItemCount having sized the adapter from this same list.
        holder.setData(list!![position])
    }

    class DayHolder(itemView:View): RecyclerView.ViewHolder(itemView){

        private val ivPic = itemView.findViewById<ImageView>(R.id.ivPic)
        private val tvNumber = itemView.findViewById<TextView>(R.id.tvNumber)
        private val tvStatus = itemView.findViewById<TextView>(R.id.tvStatus)

        fun setData(bean:SignSet){
            // Status 0 loads image1 and dims the label to 45% black. Status 1 loads image2 at full
            // opacity in text_color_66. Any other value leaves the image, alpha and colour from
            // the entry this recycled holder showed before, while the two texts below are always
            // reset.
            if (bean.sign_status == 0){
                Glide.with(ivPic).load(bean.image1).into(ivPic)
                tvStatus.alpha = 0.45f
                tvStatus.setTextColor(ContextCompat.getColor(itemView.context,R.color.black))
            }else if (bean.sign_status == 1){
                Glide.with(ivPic).load(bean.image2).into(ivPic)
                tvStatus.alpha = 1f
                tvStatus.setTextColor(ContextCompat.getColor(itemView.context,R.color.text_color_66))
            }
            tvNumber.text = bean.des
            tvStatus.text = bean.name
        }

    }

}
