/*
 * Callbacks that receive the loaded MySetModel settings and the CodeModel result of updating them.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.MySetModel;

public interface MySetView extends BaseView {
    void getData(MySetModel mySetModel);
    void updateSuccess(CodeModel codeModel);
}
