/*
 * One success callback for each AfterSalePresenter request, each given the parsed reply. Three of
 * them take CodeModel, so only the method called tells them apart.
 */
package com.global.mami.kotlin.aftersale

import com.global.comodule.app.BaseView
import com.global.mami.model.me.model.CodeModel

/**
 * Success callbacks from AfterSalePresenter, one for each request.
 */
interface AfterSaleView : BaseView {
    fun getListData(model: AfterSaleModel)
    fun getType(model: ApplyForModel)
    fun getApplyForIndex(model: ApplyForIndexBean)
    fun commitSuccess(model: CodeModel)
    fun getDetails(model: ApplyForDetailsModel)
    fun replySuccess(model: CodeModel)
    fun delSuccess(model: CodeModel)
}
