/*
 * Callbacks the flip-card page receives: page state, and the result of turning a card.
 */
package com.global.mami.kotlin.holidayactivity

import com.global.comodule.app.BaseView

/**
 * Success callbacks from RollingOverPresenter.
 */
interface RollingOverView : BaseView {
    fun getData(model: RollingOverModel)
    fun clickSuccess(model: ClickBean)
}
