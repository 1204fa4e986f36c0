/*
 * Shows a list of strings in a RecyclerView, all at one shared text size, with the row at
 * currentPosition in the gold text color and every other row in the normal text color. Callers set
 * list, size and currentPosition directly and must notify the adapter themselves, because nothing
 * here triggers a rebind.
 */
package com.global.mami.model.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garrinex.app.R

class TextStyleAdapter : RecyclerView.Adapter<TextStyleAdapter.TextStyleHolder>() {
    /**
     * When null, getItemCount reports 0, so no row is bound.
     */
    var list: List<String>? = null
    /**
     * Assigned to TextView.textSize, which reads it as sp, so 17 gives 17sp on every row.
     */
    var size: Int = 17
    var currentPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextStyleHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.text_style_item, parent, false)

        return TextStyleHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: TextStyleHolder, position: Int) {
        holder.setData(list!![position], size)
    }

    // 创建ViewHolder
    inner class TextStyleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvText: TextView = itemView.findViewById(R.id.tvText)!!

        fun setData(text: String, textSize: Int) {
            tvText.textSize = textSize.toFloat()
            tvText.text = text

            // After currentPosition changes, both the old and the new row must be rebound, or the
            // old highlight stays.
            if (currentPosition == layoutPosition) {
                tvText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_gold))
            } else {
                tvText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
            }
        }


    }
}
