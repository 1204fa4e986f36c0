/*
 * Receives the result of an advert request: the loaded AdvertModel on success, or a bare failure
 * notice.
 */
package com.global.mami.model.home.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.home.model.AdvertModel;

public interface AdvertView extends BaseView {
    //获取广告
    void getAdvert(AdvertModel response);

    void onFail();

}
