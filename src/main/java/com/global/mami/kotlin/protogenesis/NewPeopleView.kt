/*
 * Callbacks through which the presenter delivers home and per-category results to the screen.
 */
package com.global.mami.kotlin.protogenesis

import com.global.comodule.app.BaseView
import com.global.mami.model.social.model.AllTypeItemModel

interface NewPeopleView: BaseView {
    fun getHomeData(model: NewPeopleHomeModel)
    fun getNewPeopleData(model: AllTypeItemModel)
}
