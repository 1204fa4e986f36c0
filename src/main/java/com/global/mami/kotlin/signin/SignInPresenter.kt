/*
 * Issues the three sign-in requests and passes each successful reply to the SignInView, which
 * decides what to do with its code. A failed page or sign-in request is toasted when it carries a
 * message. A failed share request is ignored.
 */
package com.global.mami.kotlin.signin

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.model.social.model.ShareModel
import com.global.mami.utils.ToastUtils2

/**
 * The sign-in page, signing in today (or making up a missed day), and the app's share link.
 */
class SignInPresenter(context: Context, private val view: SignInView) : BasePresenter<SignInView>(context) {

    /**
     * Toasts go through the application context, not the activity passed in, so showing one does
     * not depend on that activity still being alive.
     */
    private val toastContext: Context = context.applicationContext

    fun getData(token: String) {
        HttpTool(service.getSigninPageData(token))
            .handleResponse(object : HttpTool.ResponseListener<SigninModel> {
                override fun onSuccess(t: SigninModel) {
                    view.getData(t)
                }

                override fun onFail(msg: String?) {
                    if (!msg.isNullOrEmpty()) ToastUtils2.show(toastContext, msg)
                }
            })
    }

    /**
     * isReplenish is the text of the page's is_replenish flag; "1" asks to make up a missed day.
     */
    fun signin(token: String, isReplenish: String) {
        HttpTool(service.signin(token, isReplenish))
            .handleResponse(object : HttpTool.ResponseListener<SigninSuccessModel> {
                override fun onSuccess(t: SigninSuccessModel) {
                    view.signinSuccess(t)
                }

                override fun onFail(msg: String?) {
                    if (!msg.isNullOrEmpty()) ToastUtils2.show(toastContext, msg)
                }
            })
    }

    fun shareApp() {
        HttpTool(service.shareApp())
            .handleResponse(object : HttpTool.ResponseListener<ShareModel> {
                override fun onSuccess(t: ShareModel) {
                    view.shareData(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }
}
