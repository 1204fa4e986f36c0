/*
 * Fetches a book's text guide and hands it to the view. getData sends the token and book id
 * through the inherited service, and HttpTool passes the parsed TextGuideModel to onSuccess, which
 * forwards it unchanged to textGuideData.
 */
package com.global.mami.model.book.presenter

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.model.book.model.TextGuideModel
import com.global.mami.model.book.view.TextGuideView

class TextGuidePresenter(context: Context,val view : TextGuideView) : BasePresenter<TextGuideView>(context) {
    fun getData(token:String,book_id:Int) {
        HttpTool(service.textGuide(token,book_id)).handleResponse(object : HttpTool.ResponseListener<TextGuideModel>{
            override fun onSuccess(t: TextGuideModel) {
                view.textGuideData(t)
            }

            override fun onFail(msg: String) {

            }

        })
    }
}
