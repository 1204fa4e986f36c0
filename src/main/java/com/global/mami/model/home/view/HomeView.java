/*
 * Receives the home page data and the editor-recommended data as two separate results.
 */
package com.global.mami.model.home.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.home.model.EditRecommendModel;
import com.global.mami.model.home.model.HomeModel;

public interface HomeView extends BaseView {
    public void homeData(HomeModel homeModel);
    public void EditRecommendData(EditRecommendModel editRecommendModel);
}
