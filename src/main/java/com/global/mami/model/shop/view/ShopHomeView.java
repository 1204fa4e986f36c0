/*
 * Callbacks that deliver shop home data and the current cart count result to a view.
 */
package com.global.mami.model.shop.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.book.model.AddCartModel;
import com.global.mami.model.shop.model.ShopHomeModel;

public interface ShopHomeView extends BaseView {
    void getHomeData(ShopHomeModel model);
    void getCartNumSuccess(AddCartModel model);
}
