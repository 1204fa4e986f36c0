/*
 * Grid adapter that loads each image URL of a list into a square ImageView with Glide.
 */
package com.global.mami.kotlin.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.utils.Utils
import com.garrinex.app.R

/**
 * The invite progress icons, five to a row (a fifth of the screen each).
 */
class InviteIconAdapter(private val list: List<String>) :
    RecyclerView.Adapter<InviteIconAdapter.IconHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconHolder {
        // Inflating with the parent but without attaching gives the view layout params, which
        // onBindViewHolder then edits in place.
        return IconHolder(LayoutInflater.from(parent.context).inflate(R.layout.img_item, parent, false))
    }

    override fun onBindViewHolder(holder: IconHolder, position: Int) {
        val ivImg = holder.ivImg
        // This uses integer division: a 1080 px screen gives 216 px squares, and a 1082 px one
        // also gives 216, dropping the remainder.
        val side = Utils.getScreenWidth(ivImg.context) / 5
        ivImg.layoutParams.width = side
        ivImg.layoutParams.height = side
        Glide.with(ivImg).load(list[position]).into(ivImg)
    }

    override fun getItemCount(): Int = list.size

    class IconHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg: ImageView = itemView.findViewById(R.id.ivImg)
    }
}
