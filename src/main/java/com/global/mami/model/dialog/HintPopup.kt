/*
 * A basic XPopup popup whose whole inner layout is popup_dialog, set by overriding
 * getInnerLayoutId.
 */
package com.global.mami.model.dialog

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.garrinex.app.R

class HintPopup(context: Context) : BasePopupView(context) {

    override fun getInnerLayoutId(): Int {
        return R.layout.popup_dialog
    }
}
