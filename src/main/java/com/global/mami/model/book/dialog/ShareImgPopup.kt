/*
 * Popup with two share options that both check through the app's shared WeChat API that WeChat is
 * installed. If it is, they pass the tapped view and index 0 to the supplied MyItemClickView and
 * close. Otherwise they show a toast and stay open.
 */
package com.global.mami.model.book.dialog

import android.content.Context
import android.view.View

import com.global.mami.app.MyApp
import com.global.mami.app.MyItemClickView
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.utils.ToastUtils2
import com.lxj.xpopup.core.BasePopupView
import com.garrinex.app.R

class ShareImgPopup(context: Context, val itemView: MyItemClickView) : BasePopupView(context) {

    override fun getInnerLayoutId(): Int {
        return R.layout.share_img_popup
    }

    override fun onCreate() {
        super.onCreate()

        val llWx: View = findViewById(R.id.llWx)
        val llFriend: View = findViewById(R.id.llFriend)

        llWx.clickNoRepeat {
            if (MyApp.getApp().getWXApi().isWXAppInstalled) {
                // Both options pass the same index, so the caller cannot tell them apart by
                // position.
                itemView.itemClick(it, 0)
                dismiss()
            } else {
                ToastUtils2.show(context, "您还未安装微信")
            }
        }

        llFriend.clickNoRepeat {
            if (MyApp.getApp().getWXApi().isWXAppInstalled) {
                itemView.itemClick(it, 0)
                dismiss()
            } else {
                ToastUtils2.show(context, "您还未安装微信")
            }
        }
    }
}
