/*
 * Binds each Banner by loading its img_url into the holder's image view with Glide; position and
 * size are not used.
 */
package com.global.mami.kotlin.holidayactivity

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class ImgBannerAdapter(list: List<Banner>) : BannerImageAdapter<Banner>(list) {
    override fun onBindView(holder: BannerImageHolder, data: Banner, position: Int, size: Int) {
        Glide.with(holder.imageView).load(data.img_url).into(holder.imageView);
    }
}
