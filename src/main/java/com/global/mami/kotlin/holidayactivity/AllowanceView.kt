package com.global.mami.kotlin.holidayactivity

import com.global.comodule.app.BaseView
import com.global.mami.model.me.model.CodeModel

/**
 * Success callbacks from AllowancePresenter: the festival allowance claimed (with the text and
 * image to show after it), and a coupon bought with the allowance.
 */
interface AllowanceView : BaseView {
    fun getAllowance(model: AllowanceModel, des1: String, img: String)
    fun getTicket(model: CodeModel)
}
