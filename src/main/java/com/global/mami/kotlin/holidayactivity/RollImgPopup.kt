/*
 * Centred popup that shows one prize result from a ClickBeanData and closes on its OK button.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.garrinex.app.R

/**
 * A prize won: its image (img, else the prize's own) and name.
 */
class RollImgPopup(context: Context, private val img: String, private val bean: ClickBeanData) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.roll_img_popup

    override fun onCreate() {
        super.onCreate()
        val ivImg = findViewById<ImageView>(R.id.ivImg)
        // An empty img falls back to the prize's own image.
        Glide.with(ivImg).load(if (TextUtils.isEmpty(img)) bean.img else img).into(ivImg)
        // An empty prize name shows a fixed fallback label instead.
        findViewById<TextView>(R.id.tvName).text = if (TextUtils.isEmpty(bean.name)) "谢谢参与" else bean.name
        findViewById<TextView>(R.id.tvOk).setOnClickListener { dismiss() }
    }
}
