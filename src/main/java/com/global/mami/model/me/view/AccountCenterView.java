/*
 * Callback a screen implements to receive the loaded AccountCenterModel.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.AccountCenterModel;

public interface AccountCenterView extends BaseView {
    void accountCenter(AccountCenterModel accountCenterModel);
}
