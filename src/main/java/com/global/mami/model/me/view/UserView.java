/*
 * Callback giving a user screen the MyIndexTopModel that MyIndexView and EditPersonalView also
 * receive.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.MyIndexTopModel;

public interface UserView extends BaseView {
    void getTopData(MyIndexTopModel myIndexTopModel);
}
