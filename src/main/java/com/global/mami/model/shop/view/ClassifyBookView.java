/*
 * Callback contract that hands two kinds of classification data and one classified book result to
 * a screen implementing BaseView.
 */
package com.global.mami.model.shop.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.shop.model.ClassifyBookModel;
import com.global.mami.model.shop.model.ClassifyModel;

public interface ClassifyBookView extends BaseView {
    void classify(ClassifyModel model);

    void classify2(ClassifyModel model);

    void getSuccess(ClassifyBookModel model);
}
