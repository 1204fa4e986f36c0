/*
 * Extends BaseView with one callback that receives a DiscoverModel, the same model that
 * RecommendView's success callback takes.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.social.model.DiscoverModel;

public interface CollectAndLikeView extends BaseView {
    void getSuccess(DiscoverModel discoverModel);
}
