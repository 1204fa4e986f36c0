/*
 * Receives a version update result and the AI switch setting, each as its own model object.
 */
package com.global.mami.model.home.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.home.model.AiSwitchModel;
import com.global.mami.model.home.model.VersionUpdateModel;

public interface VersionView extends BaseView {
    public void updateVersion(VersionUpdateModel updateModel);
    void getAiSwitchSuccess(AiSwitchModel aiSwitchModel);
}
