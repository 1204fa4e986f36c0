/*
 * Callbacks through which a view receives the BonusPopupModel list and the CodeModel from the
 * bonus request.
 */
package com.global.mami.model.book.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.book.model.BonusPopupModel;
import com.global.mami.model.me.model.CodeModel;

public interface BonusPopupView extends BaseView {
    void getListSuccess(BonusPopupModel model);

    void getBonusSuccess(CodeModel model);
}
