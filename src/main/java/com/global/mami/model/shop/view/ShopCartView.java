/*
 * Callbacks that deliver the cart's goods list and the results of selecting one or all books to a
 * view.
 */
package com.global.mami.model.shop.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.shop.model.ShopGoodsModel;

public interface ShopCartView extends BaseView {
    void getGoodsListSuccess(ShopGoodsModel model);

    void selectBookSuccess(BaseModel model);
    void selectAllBookSuccess(BaseModel model);
}
