/*
 * Lists the topics passed to setList as a horizontal bar. Each row shows a round icon and the name
 * with a leading #, and a tap opens TopicActivity. setList replaces the whole list and redraws
 * every row; null clears the bar.
 */
package com.global.mami.kotlin.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.model.social.model.DiscoverModel
import com.garrinex.app.R

/**
 * The feed's horizontal topic bar: icon and name of each topic; a tap opens the topic.
 */
class TopicBarAdapter : RecyclerView.Adapter<TopicBarAdapter.TopicBarHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setList is called.
     */
    private var list: List<DiscoverModel.TopicBean> = ArrayList()

    fun setList(list: List<DiscoverModel.TopicBean>?) {
        this.list = list ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicBarHolder {
        return TopicBarHolder(LayoutInflater.from(parent.context).inflate(R.layout.topic_bar_item, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TopicBarHolder, position: Int) {
        holder.setData(list[position])
    }

    class TopicBarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)

        fun setData(bean: DiscoverModel.TopicBean) {
            Glide.with(ivIcon).load(bean.topic_icon).circleCrop().into(ivIcon)
            tvName.text = "#" + bean.topic_name
            // The listener is set again on every bind, so a recycled row opens the topic it shows
            // now, not the one it showed before.
            itemView.clickNoRepeat {
                TopicActivity.start(itemView.context, bean.topic_id)
            }
        }
    }
}
