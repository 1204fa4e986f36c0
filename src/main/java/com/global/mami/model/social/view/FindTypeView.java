/*
 * Extends BaseView with a single callback that hands the implementer a FindTypeModel.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.social.model.FindTypeModel;

public interface FindTypeView extends BaseView {

    void getType(FindTypeModel findTypeModel);
}
