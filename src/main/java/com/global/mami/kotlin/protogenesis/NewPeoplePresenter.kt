/*
 * Turns network replies into view callbacks. getHomeData sends a success to view.getHomeData and a
 * failure to view.hideLoading. getNewPeople sends a success to view.getNewPeopleData and ignores
 * failures.
 */
package com.global.mami.kotlin.protogenesis

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.model.social.model.AllTypeItemModel

class NewPeoplePresenter(context: Context,val view :NewPeopleView) :
    BasePresenter<NewPeopleView>(context) {

    fun getHomeData(token: String) {
        val entity = service.getNewPeopleIndexData(token)
        HttpTool(entity).handleResponse(object : HttpTool.ResponseListener<NewPeopleHomeModel> {
            override fun onSuccess(t: NewPeopleHomeModel) {
                view.getHomeData(t)
            }

            // The message is discarded. Only the loading state is closed, and the view gets no
            // data.
            override fun onFail(msg: String) {
                view.hideLoading()
            }
        })
    }

    fun getNewPeople(type: Int,token: String) {
        val entity = service.getNewPeople(type,token)
        HttpTool(entity).handleResponse(object : HttpTool.ResponseListener<AllTypeItemModel> {
            override fun onSuccess(t: AllTypeItemModel) {
                view.getNewPeopleData(t)
            }

            // Failures are dropped, so the view is never told about them.
            override fun onFail(msg: String) {

            }
        })
    }
}
