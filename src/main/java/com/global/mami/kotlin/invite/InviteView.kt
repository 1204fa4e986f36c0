/*
 * Callbacks for the invite page load, the VIP request and the invite-code commit.
 */
package com.global.mami.kotlin.invite

import com.global.comodule.app.BaseView
import com.global.mami.model.me.model.CodeModel

/**
 * Success callbacks from the invite presenter.
 */
interface InviteView : BaseView {
    fun getDataSuccess(model: InviteModel)
    fun getVipSuccess(model: CodeModel)
    fun inviteSuccess(model: CodeModel)
}
