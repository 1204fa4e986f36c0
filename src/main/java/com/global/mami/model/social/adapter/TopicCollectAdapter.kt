/*
 * Shows collected topics in a RecyclerView. The adapter inflates a topic_collect_item row per
 * entry, and each holder fills its rounded image, name and text from one CollectTopicBean.
 * Clicking a row opens TopicActivity for that bean's topic_id. A null list is treated as having no
 * rows.
 */
package com.global.mami.model.social.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.kotlin.topic.CollectTopicBean
import com.global.mami.kotlin.topic.TopicActivity
import com.global.mami.ui.RoundTransformation5
import com.garrinex.app.R

class TopicCollectAdapter(private val list: List<CollectTopicBean>?) :
    RecyclerView.Adapter<TopicCollectAdapter.TopicCollcetHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicCollcetHolder {
        return TopicCollcetHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.topic_collect_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is not called while the list is null.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: TopicCollcetHolder, position: Int) {
        holder.setData(list!![position])
    }

    class TopicCollcetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPic: ImageView = itemView.findViewById(R.id.ivPic)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvDes: TextView = itemView.findViewById(R.id.tvDes)
        fun setData(bean: CollectTopicBean) {
            // The icon is loaded with RoundTransformation5 applied before it is placed into ivPic.
            Glide.with(ivPic).load(bean.topic_icon)
                .apply(RequestOptions().transform(RoundTransformation5()))
                .into(ivPic)
            tvName.text = bean.topic_name
            tvDes.text = bean.look
            // The click action is set again on every bind, so a recycled row opens the topic of
            // the bean it currently shows, not the one it showed before.
            itemView.clickNoRepeat {
                TopicActivity.start(itemView.context,bean.topic_id)
            }
        }
    }
}
