/*
 * Sends book-list requests for a link and passes successfully parsed responses to the
 * BookListView. getBookList and deleBookList read the token saved under "TOKEN" in preferences,
 * while addBookList takes the token as an argument. A failed request leads to no view callback.
 */
package com.global.mami.kotlin.holidayactivity.booklist

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.app.BasePresenter
import com.global.mami.model.me.model.CodeModel

class BookListPresenter(val context: Context, val view: BookListView) : BasePresenter<BookListView>(context) {

    fun addBookList(token: String, link: String, book_id: Int) {
        val observable = service.addBookList(token, link, book_id)
        HttpTool(observable).handleResponse<CodeModel>(object : HttpTool.ResponseListener<CodeModel> {
            override fun onSuccess(model: CodeModel) {
                view.addBookListSuccess(model)
            }

            override fun onFail(msg: String?) {
            }
        })
    }

    fun getBookList(link: String) {
        // The token is read at call time, so a token saved later is used by the next call.
        val observable = service.bookList(PreferenceUtils.getString(context, "TOKEN"), link)
        HttpTool(observable).handleResponse<BookListBean>(object : HttpTool.ResponseListener<BookListBean> {
            override fun onSuccess(model: BookListBean) {
                view.getBookList(model)
            }

            override fun onFail(msg: String?) {
            }
        })
    }

    /**
     * Reports through addBookListSuccess, so the view handles a delete result the same way as an
     * add result.
     */
    fun deleBookList(link: String,book_id:Int) {
        val observable = service.delBookListGoods(PreferenceUtils.getString(context, "TOKEN"), link,book_id)
        HttpTool(observable).handleResponse<CodeModel>(object : HttpTool.ResponseListener<CodeModel> {
            override fun onSuccess(model: CodeModel) {
                view.addBookListSuccess(model)
            }

            override fun onFail(msg: String?) {
            }
        })
    }


}
