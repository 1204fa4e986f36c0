/*
 * Sends each of three evaluation requests as a service call, hands the result to HttpTool and
 * passes a successful response to the matching EvaluateView method. Failures reach only empty
 * onFail handlers, so the view gets no callback for them.
 */
package com.global.mami.kotlin.evaluate

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.shopping.model.OrderListModel

/**
 * view is stored as a property of its own and receives every callback.
 */
class EvaluatePresenter(context: Context,val view:EvaluateView) : BasePresenter<EvaluateView>(context) {

    /**
     * The arguments go to service.evaluate in the same order, and images is a single string.
     */
    fun evaluate(back_id:Int,token:String,rating:Int,images:String,evaluation_language:String){
        val observable = service.evaluate(back_id,token,rating,images,evaluation_language)
        HttpTool(observable).handleResponse(object : HttpTool.ResponseListener<CodeModel> {
            override fun onSuccess(t: CodeModel) {
                view.evaluateSuccess(t)
            }

            override fun onFail(msg: String) {

            }
        })
    }

    fun evaluateDetails(token:String,goods_id:Int,page:Int){
        val observable = service.evaluateDetails(token,goods_id,page)
        HttpTool(observable).handleResponse(object : HttpTool.ResponseListener<EvaluateDetailsModel> {
            override fun onSuccess(t: EvaluateDetailsModel) {
                view.evaluateDetailsSuccess(t)
            }

            override fun onFail(msg: String) {

            }
        })
    }

    fun evaluateGoods(order_id:Int,token:String){
        val observable = service.evaluateGoods(order_id,token)
        HttpTool(observable).handleResponse(object : HttpTool.ResponseListener<OrderListModel> {
            override fun onSuccess(t: OrderListModel) {
                view.evaluateGoods(t)
            }

            override fun onFail(msg: String) {

            }
        })
    }
}
