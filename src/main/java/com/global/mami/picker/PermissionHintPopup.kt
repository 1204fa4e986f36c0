/*
 * Displays a popup inflated from the permission_hint_popup layout, then fills its tvHiint text
 * view with the title given to the constructor once the popup is created.
 */
package com.global.mami.picker

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.garrinex.app.R

class PermissionHintPopup(context: Context, val title: String):BasePopupView(context) {

    override fun getInnerLayoutId() : Int{
        return R.layout.permission_hint_popup
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvHiint).text = title
    }

}
