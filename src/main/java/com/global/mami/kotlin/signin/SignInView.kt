/*
 * Implemented by SignInActivity. Every callback gets the raw reply, and the activity checks code
 * itself before using data.
 */
package com.global.mami.kotlin.signin

import com.global.comodule.app.BaseView
import com.global.mami.model.social.model.ShareModel

/**
 * Success callbacks from SignInPresenter.
 */
interface SignInView : BaseView {
    fun getData(model: SigninModel)
    fun signinSuccess(model: SigninSuccessModel)
    fun shareData(model: ShareModel)
}
