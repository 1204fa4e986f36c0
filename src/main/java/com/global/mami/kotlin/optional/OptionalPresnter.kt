/*
 * Loads optional data for a token through the inherited service and HttpTool. It passes a
 * successful OptionalModel to the view, while failures reach nobody.
 */
package com.global.mami.kotlin.optional

import android.content.Context

import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter

class OptionalPresnter(context: Context, val view : OptionalView) : BasePresenter<OptionalView>(context) {

    fun getData(token : String){
        val observable = service.optionalData(token)
        HttpTool(observable).handleResponse(object : HttpTool.ResponseListener<OptionalModel>{
            override fun onSuccess(bean: OptionalModel) {
                view.getData(bean)
            }

            override fun onFail(msg: String?) {
            }

        })
    }
}
