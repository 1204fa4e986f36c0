/*
 * Shows a list of image URLs in a RecyclerView, one square tile per entry, each loaded by Glide
 * with a RoundTransformation5 transform.
 */
package com.global.mami.kotlin.evaluate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.mami.ui.RoundTransformation5
import com.global.mami.utils.Utils
import com.garrinex.app.R

/**
 * getItemCount and onBindViewHolder read list directly, so later changes to list are seen on the
 * next count or bind.
 */
class ImageAdapter(val list: MutableList<String>): RecyclerView.Adapter<ImageAdapter.ImageHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder{
        val view = LayoutInflater.from(parent.context).inflate(R.layout.img_item,parent,false)
        return ImageHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        holder.setData(list[position])
    }

    inner class ImageHolder constructor(itemView: View): RecyclerView.ViewHolder(itemView){
       val img: ImageView = itemView.findViewById(R.id.ivImg)

        init {
            // Width and height get the same value, screen width minus 60 dp divided by three. With
            // a 1080 px screen and 60 dp as 180 px, each side is (1080 - 180) / 3 = 300 px.
            img.layoutParams.width = (Utils.getScreenWidth(itemView.context) -Utils.dip2px(itemView.context,60f)) / 3
            img.layoutParams.height = (Utils.getScreenWidth(itemView.context) -Utils.dip2px(itemView.context,60f)) / 3
        }

        fun setData(url:String){
            Glide.with(img).load(url).apply(
                RequestOptions()
                    .transform(RoundTransformation5())).into(img)
        }
    }
}
