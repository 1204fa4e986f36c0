/*
 * Callback contract that extends BaseView and adds one method, which receives a loaded
 * AllTypeItemModel.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.social.model.AllTypeItemModel;

public interface AllTypeItemView extends BaseView {
    void getAllTypeItemSuccess(AllTypeItemModel allTypeItemModel);
}
