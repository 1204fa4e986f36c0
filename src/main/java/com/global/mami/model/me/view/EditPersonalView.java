/*
 * Callbacks for profile editing: one receives the loaded MyIndexTopModel, the other the CodeModel
 * result of saving.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.MyIndexTopModel;

public interface EditPersonalView extends BaseView {
    void getData(MyIndexTopModel myIndexTopModel);
    void editSuccess(CodeModel codeModel);
}
