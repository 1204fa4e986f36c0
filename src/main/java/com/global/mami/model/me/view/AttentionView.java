/*
 * Screen callbacks: one receives the fetched AttentionModel, the other the plain BaseModel result
 * of an attention action.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.me.model.AttentionModel;

public interface AttentionView extends BaseView {
    void getSuccess(AttentionModel attentionModel);
    void attentionSuccess(BaseModel baseModel);
}
