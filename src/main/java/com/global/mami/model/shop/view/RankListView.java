/*
 * Callback through which a BaseView receives a rank list result.
 */
package com.global.mami.model.shop.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.shop.model.RankListModel;

public interface RankListView extends BaseView {
    void rankList(RankListModel model);
}
