/*
 * Callbacks that report whether a phone is bound and deliver the CodeModel result of another
 * request.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.IsBindTelModel;

public interface BindTelView extends BaseView {
    void isBindTel(IsBindTelModel isBindTel);
    void success(CodeModel codeModel);
}
