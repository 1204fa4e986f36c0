/*
 * Wraps the two flip-card requests: getData fetches the page state, and click sends the turned
 * card's flipId. Each passes a successful response to the view unchanged, whatever its code.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter

/**
 * The flip-a-card draw of an activity: its state, and turning one card.
 */
class RollingOverPresenter(context: Context, private val view: RollingOverView) :
    BasePresenter<RollingOverView>(context) {

    fun getData(token: String, link: String) {
        HttpTool(service.roollingOverData(token, link))
            .handleResponse(object : HttpTool.ResponseListener<RollingOverModel> {
                override fun onSuccess(t: RollingOverModel) {
                    view.getData(t)
                }

                // A failed request produces no view callback and no message, so the page keeps its
                // current text.
                override fun onFail(msg: String?) {
                }
            })
    }

    fun click(token: String, link: String, flipId: Int) {
        HttpTool(service.clickRoollingOver(token, link, flipId))
            .handleResponse(object : HttpTool.ResponseListener<ClickBean> {
                override fun onSuccess(t: ClickBean) {
                    view.clickSuccess(t)
                }

                // As with getData, a failure leaves the view untouched.
                override fun onFail(msg: String?) {
                }
            })
    }
}
