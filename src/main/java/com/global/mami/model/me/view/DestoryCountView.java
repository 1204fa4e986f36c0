/*
 * Callbacks for the DestoryCount screen: one receives a CauseModel, and two receive LogOutModel
 * results from separate requests, told apart by method.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CauseModel;
import com.global.mami.model.me.model.LogOutModel;

public interface DestoryCountView extends BaseView {
    void getCause(CauseModel causeModel);
    void getSuccess(LogOutModel logOutModel);
    void sendSuccess(LogOutModel logOutModel);
}
