/*
 * Callbacks a book-list screen implements, one per request result: creating a list, adding, paging
 * more lists, collected lists, deleting, moving and details. Several share CodeModel, so which
 * request answered is known only from the method called.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.kotlin.booklist.MyCollectBooksModel;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.CreateBooksModel;
import com.global.mami.model.me.model.MoreBooksModel;
import com.global.mami.model.social.model.CreateBooksDetailsModel;

public interface BooksView extends BaseView {
    void createSuccess(CreateBooksModel createBooksModel);
    void addSuccess(CodeModel codeModel);
    void getData(MoreBooksModel moreBooksModel);
    void myCollectBooks(MyCollectBooksModel myCollectBooksModel);
    void delSuccess(CodeModel codeModel);
    void moveSuccess(CodeModel codeModel);
    void createBooksDetails(CreateBooksDetailsModel createBooksDetailsModel);
}
