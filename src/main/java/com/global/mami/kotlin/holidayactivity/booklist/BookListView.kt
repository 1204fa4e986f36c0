/*
 * Callbacks the book-list page receives: the fetched list, and the result of adding to it.
 */
package com.global.mami.kotlin.holidayactivity.booklist

import com.global.comodule.app.BaseView
import com.global.mami.model.me.model.CodeModel

/**
 * Success callbacks from BookListPresenter.
 */
interface BookListView : BaseView {
    fun getBookList(model: BookListBean)
    fun addBookListSuccess(model: CodeModel)
}
