/*
 * Fetches turntable data and sends a turntable click for a token, passing each successfully parsed
 * response to the TurntableView it was built with. Each call builds its request from the inherited
 * service and hands it to HttpTool. Success goes to the view, and a failure leads to no view call.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter

class TurntablePresenter(context: Context, val view: TurntableView) : BasePresenter<TurntableView>(context) {

    fun getData(token:String){
        val turntable = service.getTurntable(token)

        HttpTool(turntable).handleResponse<TurntableModel>(object : HttpTool.ResponseListener<TurntableModel>{
            override fun onSuccess(model: TurntableModel) {
                view.getData(model)
            }

            override fun onFail(msg: String?) {

            }
        })
    }

    fun clickTurntable(token:String){
        val observable = service.clickTurntable(token)
        HttpTool(observable).handleResponse<ClickCallBack>(object : HttpTool.ResponseListener<ClickCallBack>{
            override fun onSuccess(model: ClickCallBack) {
                view.clickCallBack(model)
            }

            override fun onFail(msg: String?) {
            }
        })
    }

}
