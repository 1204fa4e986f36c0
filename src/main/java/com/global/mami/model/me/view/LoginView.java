/*
 * Login screen callbacks; getCode and getImgCode both take CodeModel, so only the method called
 * tells which request answered.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.LoginModel2;

public interface LoginView extends BaseView {
    void getCode(CodeModel codeModel);
    void getImgCode(CodeModel codeModel);
    void login(LoginModel2 loginModel);

}
