/*
 * A bottom-anchored XPopup panel whose content comes from the comment_popup layout, supplied
 * through getImplLayoutId.
 */
package com.global.mami.model.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.garrinex.app.R

class CommentPopup(context: Context) : BottomPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.comment_popup
    }
}
