/*
 * Extends BaseView with four callbacks, each delivering its own model type: book index, charts
 * index, book list details and charts details. An implementer must handle all four, even if it
 * uses only some of them.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.social.model.BookListDetailsModel;
import com.global.mami.model.social.model.BooksModel;
import com.global.mami.model.social.model.ChartsDetailsModel;
import com.global.mami.model.social.model.ChartsIndexModel;

public interface BookView extends BaseView {

    void booksIndex(BooksModel booksModel);

    void chartsIndex(ChartsIndexModel chartsIndexModel);

    void bookListDetails(BookListDetailsModel bookListDetailsModel);

    void chartsDetails(ChartsDetailsModel chartsDetailsModel);
}
