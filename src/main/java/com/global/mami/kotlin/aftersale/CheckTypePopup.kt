/*
 * Bottom sheet listing Type choices through CheckTypeAdapter. A tap passes the Type to the
 * caller's CheckTypeBack and closes the sheet, while the close button just dismisses. Unlike the
 * reason popup, it does not set the title view.
 */
package com.global.mami.kotlin.aftersale

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.utils.Utils
import com.lxj.xpopup.core.BottomPopupView
import com.garrinex.app.R

class CheckTypePopup(context: Context, val list: MutableList<Type>, select:String, private val callBack: CheckTypeBack) : BottomPopupView(context) {
    private val selectTxt = select
    override fun onCreate() {
        super.onCreate()
        val tvClose = findViewById<TextView>(R.id.tvClose)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // Wrapping the caller's callback makes each pick dismiss the sheet right after
            // reporting.
            adapter = CheckTypeAdapter(list,selectTxt,object : CheckTypeBack{
                override fun getStr(type: Type) {
                    callBack.getStr(type)
                    dismiss()
                }
            })
        }
        tvClose.setOnClickListener {
            dismiss()
        }
    }
    override fun getMaxHeight(): Int {
        // Integer division caps height at half the screen, e.g. 2001 px gives 1000.
        return Utils.getScreenHeight(context)/2
    }
    override fun getImplLayoutId(): Int {
        return R.layout.after_sale_popup
    }
}
