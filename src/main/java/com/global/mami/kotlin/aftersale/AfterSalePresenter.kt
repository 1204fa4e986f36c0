/*
 * Each method wraps one AppApiService call in HttpTool and passes the parsed reply to the matching
 * AfterSaleView callback. No state is kept between calls, so the caller supplies the token, the
 * ids and the page every time. The requests are independent, and nothing here orders them or
 * cancels one still running.
 */
package com.global.mami.kotlin.aftersale

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.model.me.model.CodeModel
import java.util.HashMap

/**
 * The after-sale requests: list by state, one request, its types and refund cap, apply, reply,
 * delete. Answers go to the view as they come; a failed request is logged by HttpTool only.
 */
class AfterSalePresenter(context: Context, private val view: AfterSaleView) :
    BasePresenter<AfterSaleView>(context) {

    /**
     * status and page go to the server unchanged. The caller keeps the page number and decides how
     * each page's reply is shown.
     */
    fun getListData(token: String, status: Int, page: Int) {
        HttpTool(service.getAfterSaleListData(token, status, page))
            .handleResponse(object : HttpTool.ResponseListener<AfterSaleModel> {
                override fun onSuccess(t: AfterSaleModel) {
                    view.getListData(t)
                }

                // Left empty, so on failure the view gets no callback, and any loading state it
                // shows is not cleared from here.
                override fun onFail(msg: String?) {
                }
            })
    }

    fun getDetails(token: String, backId: Int) {
        HttpTool(service.getApplyForDetails(token, backId))
            .handleResponse(object : HttpTool.ResponseListener<ApplyForDetailsModel> {
                override fun onSuccess(t: ApplyForDetailsModel) {
                    view.getDetails(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    fun delAfterSale(token: String, backId: Int) {
        HttpTool(service.delAfterSale(token, backId))
            .handleResponse(object : HttpTool.ResponseListener<CodeModel> {
                override fun onSuccess(t: CodeModel) {
                    view.delSuccess(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /**
     * The only request here that sends no token, just the backId.
     */
    fun getType(backId: Int) {
        HttpTool(service.getType(backId))
            .handleResponse(object : HttpTool.ResponseListener<ApplyForModel> {
                override fun onSuccess(t: ApplyForModel) {
                    view.getType(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /**
     * typeId and goodsNumber are the type and count chosen on the form, and the reply carries the
     * quantity and refund cap for that choice.
     */
    fun getApplyForIndex(token: String, backId: Int, typeId: Int, goodsNumber: Int) {
        HttpTool(service.getApplyForIndex(token, backId, typeId, goodsNumber))
            .handleResponse(object : HttpTool.ResponseListener<ApplyForIndexBean> {
                override fun onSuccess(t: ApplyForIndexBean) {
                    view.getApplyForIndex(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /**
     * money is sent as text, as entered. map adds further form fields, passed through as given
     * alongside the named ones.
     */
    fun commitApplyFor(
        token: String, backId: Int, typeId: Int, reason: String, num: Int, money: String,
        desc: String, map: HashMap<String, String>
    ) {
        HttpTool(service.commitApplyFor(token, backId, typeId, reason, num, money, desc, map))
            .handleResponse(object : HttpTool.ResponseListener<CodeModel> {
                override fun onSuccess(t: CodeModel) {
                    view.commitSuccess(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /**
     * content is the reply text, and map adds extra form fields, as in commitApplyFor.
     */
    fun reply(token: String, backId: Int, content: String, map: HashMap<String, String>) {
        HttpTool(service.reply(token, backId, content, map))
            .handleResponse(object : HttpTool.ResponseListener<CodeModel> {
                override fun onSuccess(t: CodeModel) {
                    // The reply shares CodeModel with commit and delete, so only the callback's
                    // name tells the view which action finished.
                    view.replySuccess(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }
}
