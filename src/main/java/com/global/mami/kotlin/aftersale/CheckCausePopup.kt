/*
 * Bottom sheet that shows reason strings through CheckCauseAdapter, forwards the tapped one to the
 * caller's CheckCauseBack and then closes itself. The close button dismisses without calling back.
 */
package com.global.mami.kotlin.aftersale

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.utils.Utils
import com.lxj.xpopup.core.BottomPopupView
import com.garrinex.app.R

class CheckCausePopup(context: Context, val list: MutableList<String>,select:String,private val callBack: CheckCauseBack) : BottomPopupView(context) {
    private val selectTxt = select
    override fun onCreate() {
        super.onCreate()
        val tvClose = findViewById<TextView>(R.id.tvClose)
        findViewById<TextView>(R.id.tvTitle).text = "售后原因"

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter gets a wrapper callback, so every pick also dismisses the sheet after
            // the caller has been told.
            adapter = CheckCauseAdapter(list,selectTxt,object : CheckCauseBack{
                override fun getStr(txt: String) {
                    callBack.getStr(txt)
                    dismiss()
                }
            })
        }
        tvClose.setOnClickListener {
            dismiss()
        }
    }
    override fun getMaxHeight(): Int {
        // Caps the sheet at three quarters of screen height, e.g. 2000 px gives 1500.
        return (Utils.getScreenHeight(context) * 0.75).toInt()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.after_sale_popup
    }
}
