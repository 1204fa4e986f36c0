/*
 * Callback contract that hands a view the collected goods list and the outcome of a collect
 * action.
 */
package com.global.mami.model.shop.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.shop.model.CollectGoodsListModel;

public interface CollectBookGoodsView extends BaseView {

    void collectGoodsList(CollectGoodsListModel model);

    void collectSuccess(BaseModel model);
}
