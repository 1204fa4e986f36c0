/*
 * Partial-shadow popup that summarizes the cart count and lists the optional goods of an
 * OptionalModel. onCreate finds the views, creates the adapter and then calls setData with the
 * constructor model. setData uses the lateinit fields, so it must not run before onCreate.
 */
package com.global.mami.kotlin.optional

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.utils.Utils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.garrinex.app.R

class OptionalPopup(context: Context, public val model: OptionalModel) :
    PartShadowPopupView(context) {

    private lateinit var tvAddCart: TextView
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: OptionalPopupAdapter
    override fun onCreate() {
        super.onCreate()
        val tvClose = findViewById<TextView>(R.id.tvClose)
        tvAddCart = findViewById(R.id.tvAddCart)
        recycler = findViewById(R.id.recycler)
        tvClose.setOnClickListener {
            dismiss()
        }
        recycler.layoutManager = LinearLayoutManager(context)
        adapter = OptionalPopupAdapter(context)
        setData(model)
    }

    override fun getMaxHeight(): Int {
        // The popup is capped at 70% of the screen height; for example, 2400 px becomes 1680.
        return (Utils.getScreenHeight(context) * 0.7).toInt()
    }

    public fun setData(model: OptionalModel) {

        // The text shows num, then either a ready-to-settle message when poor is 0, or how many
        // more items (poor) are needed for the discount.
        tvAddCart.text =
            "已加购${model.data.num}件，${if (model.data.poor == 0) "可以结算享受优惠" else "再加${model.data.poor}件满足折扣条件"}"
        val text = tvAddCart.text.toString()
        val sb = SpannableStringBuilder(text)
        val style_red = ForegroundColorSpan(Color.RED)    //设置字体颜色为红色
        if (model.data.poor == 0) {
            // Start index 3 is the length of the three-character prefix, so only num's digits turn
            // red. For num 12 the span covers indices 3 to 5.
            sb.setSpan(style_red, 3, ("已加购" + model.data.num).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            val style_red2 = ForegroundColorSpan(Color.RED)    //设置字体颜色为红色
            sb.setSpan(style_red, 3, ("已加购" + model.data.num).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // This span colors poor's digits. For num 12 and poor 3, the text before poor is 9
            // characters long, so index 9 (the "3") turns red.
            sb.setSpan(
                style_red2,
                ("${"已加购" + model.data.num}件，再加").length,
                ("${"已加购" + model.data.num}件，再加"+model.data.poor).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvAddCart.text = sb
        adapter.setList(model.data.optional_goods)
        // The adapter is attached again on every setData call, after its list has been replaced.
        recycler.adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.optional_popup
    }
}
