/*
 * Fetches the flash-sale home and one page of a category's goods, and hands each parsed reply to
 * the SeckillView given at construction. A failed home request is dropped, so the view gets no
 * callback. A failed goods request is toasted and ends the view's loading state.
 */
package com.global.mami.kotlin.seckill

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.utils.ToastUtils2

/**
 * The flash-sale home and the goods of one category and time slot (type 1 running, 2 coming).
 */
class SeckillPresenter(private val context: Context, private val view: SeckillView) :
    BasePresenter<SeckillView>(context) {

    fun getIndex() {
        HttpTool(service.getIndex())
            .handleResponse(object : HttpTool.ResponseListener<SeckillIndexModel> {
                override fun onSuccess(t: SeckillIndexModel) {
                    view.getIndex(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /**
     * catId, type and page are sent unchanged. The view receives the reply whatever its code, and
     * it checks code itself.
     */
    fun getData(catId: String, type: Int, page: Int) {
        HttpTool(service.getData(catId, type, page))
            .handleResponse(object : HttpTool.ResponseListener<SeckillListModel> {
                override fun onSuccess(t: SeckillListModel) {
                    view.getData(t)
                }

                override fun onFail(msg: String?) {
                    ToastUtils2.show(context, msg)
                    view.hideLoading()
                }
            })
    }
}
