/*
 * Callback receiving the CodeModel result of the opinion request.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;

public interface OpinionView extends BaseView {
    void opinion(CodeModel codeModel);
}
