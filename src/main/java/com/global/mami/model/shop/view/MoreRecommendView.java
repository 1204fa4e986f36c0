/*
 * Callback through which a BaseView receives a more-recommendations result model.
 */
package com.global.mami.model.shop.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.shop.model.MoreRecommendModel;

public interface MoreRecommendView extends BaseView {
    void getMoreRecommend(MoreRecommendModel moreRecommendModel);
}
