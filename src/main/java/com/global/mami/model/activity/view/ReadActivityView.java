/*
 * Callbacks ReadPresenter invokes, one per request, only with a non-null response; there is no
 * failure callback.
 */
package com.global.mami.model.activity.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.activity.model.ReadActivityModel;
import com.global.mami.model.activity.model.ReadShareModel;

public interface ReadActivityView extends BaseView {
    void getActivitySuccess(ReadActivityModel data);
    void getShareModelSuccess(ReadShareModel data);
}
