/*
 * Callbacks that TurntablePresenter invokes with successfully parsed turntable responses.
 */
package com.global.mami.kotlin.holidayactivity

import com.global.comodule.app.BaseView

interface TurntableView : BaseView {

    fun getData(model: TurntableModel)
    fun clickCallBack(model:ClickCallBack)
}
