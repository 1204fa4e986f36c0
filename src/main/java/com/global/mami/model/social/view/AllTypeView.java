/*
 * Extends BaseView with a single callback that delivers an AllTypeModel result.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.social.model.AllTypeModel;

public interface AllTypeView extends BaseView {
    void getAllTypeSuccess(AllTypeModel allTypeModel);
}
