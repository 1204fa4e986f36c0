/*
 * Wraps two service calls in HttpTool and hands each parsed reply to AllowanceView whatever its
 * code. getAllowance passes des1 and img through unchanged, so the view can show them with the
 * amount. Failures reach no callback, since both onFail bodies are empty.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.app.BasePresenter
import com.global.mami.model.me.model.CodeModel

/**
 * Claims an activity's festival allowance, and coupons paid with it.
 */
class AllowancePresenter(private val context: Context, private val view: AllowanceView) :
    BasePresenter<AllowanceView>(context) {

    fun getAllowance(link: String, token: String, des1: String, img: String) {
        HttpTool(service.getAllowance(link, token))
            .handleResponse(object : HttpTool.ResponseListener<AllowanceModel> {
                override fun onSuccess(t: AllowanceModel) {
                    view.getAllowance(t, des1, img)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    fun allowanceGetTicket(link: String, typeId: Int, couponsAllowance: String) {
        // Unlike getAllowance, this reads the token from the TOKEN preference itself instead of
        // taking it from the caller.
        val token = PreferenceUtils.getString(context, "TOKEN")
        HttpTool(service.allowanceGetTicket(link, token, typeId, couponsAllowance))
            .handleResponse(object : HttpTool.ResponseListener<CodeModel> {
                override fun onSuccess(t: CodeModel) {
                    view.getTicket(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }
}
