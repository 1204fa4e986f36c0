/*
 * Callback the book-list presenter invokes, only with a non-null MyReadActivityBookModel, on
 * success.
 */
package com.global.mami.model.activity.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.activity.model.MyReadActivityBookModel;

public interface MyReadActivityBookView extends BaseView {
    void getBookListSuccess(MyReadActivityBookModel data);
}
