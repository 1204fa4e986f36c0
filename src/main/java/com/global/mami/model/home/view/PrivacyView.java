/*
 * Receives the privacy content on success, or a failure notice that carries no details.
 */
package com.global.mami.model.home.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.home.model.PrivacyModel;

public interface PrivacyView extends BaseView {

    void getPrivacyOK(PrivacyModel response);

    void getPrivacyFailed();

}
