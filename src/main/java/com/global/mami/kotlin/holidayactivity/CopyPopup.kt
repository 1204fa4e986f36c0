/*
 * Shows a bottom popup with the given code and lets the user either copy it to the system
 * clipboard or close the popup. onCreate fills the code text and wires both buttons, and each
 * button dismisses the popup afterwards.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.utils.ToastUtils2
import com.lxj.xpopup.core.BottomPopupView
import com.garrinex.app.R

class CopyPopup(context: Context, val code: String) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.copy_code_popup
    }

    override fun onCreate() {
        super.onCreate()
        val tvCode = findViewById<TextView>(R.id.tvCode)
        val tvCopy = findViewById<TextView>(R.id.tvCopy)
        val tvClose = findViewById<TextView>(R.id.tvClose)
        tvCode.text = code
        tvCopy.clickNoRepeat {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The "playerId" label only describes the clip; the pasted text is the code passed to
            // the constructor.
            val mClipData = ClipData.newPlainText("playerId", this.code)
            cm.setPrimaryClip(mClipData)
            ToastUtils2.show(context, "已复制到剪贴板")
            dismiss()
        }
        tvClose.setOnClickListener {
            dismiss()
        }
    }
}
