/*
 * Callback that hands a loaded BonusModel to the implementing screen.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.BonusModel;

public interface BonusView extends BaseView {
    void getBonusSuccess(BonusModel bonusModel);
}
