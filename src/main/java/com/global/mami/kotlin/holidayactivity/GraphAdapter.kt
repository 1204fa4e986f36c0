/*
 * Shows a list of Banner images, one per cell, sizing each cell from the screen width and the
 * banner's size, loading it with Glide and opening ArticleActivity with the banner's link when
 * tapped. The adapter only hands each position's Banner to GraphHolder.setData, which does all the
 * sizing, loading and click wiring.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.model.home.activity.ArticleActivity
import com.global.mami.utils.Utils
import com.garrinex.app.R

/**
 * The four operated images of an activity page, two to a row (half the screen wide, height by
 * each image's size); a tap opens its page.
 */
class GraphAdapter(private val list: List<Banner>) : RecyclerView.Adapter<GraphAdapter.GraphHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphHolder {
        return GraphHolder(LayoutInflater.from(parent.context).inflate(R.layout.img_item, parent, false))
    }

    override fun onBindViewHolder(holder: GraphHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int = list.size

    class GraphHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivImg: ImageView = itemView.findViewById(R.id.ivImg)

        fun setData(bean: Banner) {
            // Width and height are set again on every bind because holders are reused. Example: a
            // 1080 px screen gives a width of 540, and if Utils.getScale returns 1.5 the height is
            // 360; toInt truncates any fraction.
            val width = Utils.getScreenWidth(itemView.context) / 2
            ivImg.layoutParams.width = width
            ivImg.layoutParams.height = (width / Utils.getScale(bean.size)).toInt()
            Glide.with(ivImg).load(bean.img_url).into(ivImg)
            itemView.setOnClickListener {
                // An empty img_link makes the tap do nothing.
                if (!TextUtils.isEmpty(bean.img_link) && !Utils.isFastDoubleClick()) {
                    val intent = Intent(itemView.context, ArticleActivity::class.java)
                    intent.putExtra("url", bean.img_link)
                    itemView.context.startActivity(intent)
                }
            }
        }
    }
}
