/*
 * Binds each EvaluateBean to an evaluate_details_item row. The photos of a review go into the
 * row's own nested RecyclerView, laid out as a three-column grid with an ImageAdapter. Every bind
 * sets a new layout manager and adapter on that nested list, so a recycled row never keeps the
 * previous review's photos.
 */
package com.global.mami.kotlin.evaluate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.utils.Utils
import com.garrinex.app.R

/**
 * Reviews of a goods: who, when, the stars, the text and the photos (three to a row).
 */
class EvaluateDetatilsAdapter(private val list: List<EvaluateBean>?) :
    RecyclerView.Adapter<EvaluateDetatilsAdapter.EvaluateHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvaluateHolder {
        return EvaluateHolder(LayoutInflater.from(parent.context).inflate(R.layout.evaluate_details_item, parent, false))
    }

    override fun onBindViewHolder(holder: EvaluateHolder, position: Int) {
        // list is read only after getItemCount returned a positive size, which requires it to be
        // non-null.
        holder.setData(list!![position])
    }

    override fun getItemCount(): Int = list?.size ?: 0

    class EvaluateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivHead: ImageView = itemView.findViewById(R.id.ivHead)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        private val tvStar: TextView = itemView.findViewById(R.id.tvStar)
        private val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        private val recycler: RecyclerView = itemView.findViewById(R.id.recycler)

        fun setData(bean: EvaluateBean) {
            Glide.with(ivHead).load(bean.avatar).circleCrop().into(ivHead)
            tvName.text = Utils.unicodeToString(bean.nickname ?: "")
            tvTime.text = bean.createtime
            // The rating is clamped to 0..5 before drawing, so the line always has five symbols.
            // Rating 3 gives three filled and two empty, 7 gives five filled, and -1 gives five
            // empty.
            tvStar.text = "★".repeat(bean.rating.coerceIn(0, 5)) + "☆".repeat(5 - bean.rating.coerceIn(0, 5))
            tvContent.text = bean.evaluation_language
            val images = bean.images ?: emptyList()
            // With no images the grid is hidden, though it still gets an empty adapter below.
            recycler.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
            recycler.layoutManager = GridLayoutManager(itemView.context, 3)
            recycler.adapter = ImageAdapter(images.toMutableList())
        }
    }
}
