/*
 * Extends BaseView with a DiscoverModel success callback and a separate onError callback that
 * takes no arguments.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.social.model.DiscoverModel;

public interface RecommendView extends BaseView {
    void getSuccess(DiscoverModel discoverModel);

    void onError();
}
