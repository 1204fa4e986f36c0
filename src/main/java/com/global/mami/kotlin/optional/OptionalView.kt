/*
 * Callback that receives a loaded OptionalModel from the optional presenter.
 */
package com.global.mami.kotlin.optional

import com.global.comodule.app.BaseView

interface OptionalView : BaseView{
    fun getData(model : OptionalModel)
}
