/*
 * Callback receiving the VipExperienceModel once the experience data has loaded.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.VipExperienceModel;

public interface VipExperienceView extends BaseView {
    void getExperienceSuccess(VipExperienceModel vipExperienceModel);
}
