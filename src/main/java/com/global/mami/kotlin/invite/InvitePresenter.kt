/*
 * Holds the three invite requests and routes each successful response, whatever its code, to the
 * matching InviteView callback. Failures of the page load and the code commit are toasted, while a
 * failed VIP request stays silent.
 */
package com.global.mami.kotlin.invite

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.model.me.model.CodeModel
import com.global.mami.utils.ToastUtils2

/**
 * The invite-friends activity page, its VIP reward, and entering the code of who invited me.
 */
class InvitePresenter(context: Context, private val view: InviteView) :
    BasePresenter<InviteView>(context) {

    /**
     * Failure toasts use the application context rather than the screen or popup that made the
     * request.
     */
    private val toastContext: Context = context.applicationContext

    /**
     * A null or empty failure message shows nothing.
     */
    private fun showFail(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            ToastUtils2.show(toastContext, msg)
        }
    }

    fun newInvitePage(token: String, link: String) {
        HttpTool(service.newInvitePage(token, link))
            .handleResponse(object : HttpTool.ResponseListener<InviteModel> {
                override fun onSuccess(t: InviteModel) {
                    view.getDataSuccess(t)
                }

                override fun onFail(msg: String?) {
                    showFail(msg)
                }
            })
    }

    fun getVip(token: String, link: String) {
        HttpTool(service.getVip(token, link))
            .handleResponse(object : HttpTool.ResponseListener<CodeModel> {
                override fun onSuccess(t: CodeModel) {
                    view.getVipSuccess(t)
                }

                // A failure here produces neither a toast nor a view callback.
                override fun onFail(msg: String?) {
                }
            })
    }

    fun inviteCodeCommit(token: String, code: String) {
        HttpTool(service.inviteCodeCommit(token, code))
            .handleResponse(object : HttpTool.ResponseListener<CodeModel> {
                override fun onSuccess(t: CodeModel) {
                    view.inviteSuccess(t)
                }

                override fun onFail(msg: String?) {
                    showFail(msg)
                }
            })
    }
}
