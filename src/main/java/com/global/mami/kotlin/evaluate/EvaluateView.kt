/*
 * Callbacks through which EvaluatePresenter delivers parsed responses for submitting an
 * evaluation, loading evaluation details and loading orders.
 */
package com.global.mami.kotlin.evaluate

import com.global.comodule.app.BaseView
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.shopping.model.OrderListModel

interface EvaluateView : BaseView {

    fun evaluateSuccess(model:CodeModel)

    fun evaluateDetailsSuccess(model:EvaluateDetailsModel)

    fun evaluateGoods(model:OrderListModel)
}
