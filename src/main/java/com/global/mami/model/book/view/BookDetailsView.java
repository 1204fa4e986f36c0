/*
 * Callbacks delivering a book's GoodsModel details and the AddCartModel replies for adding to the
 * cart and reading the cart count.
 */
package com.global.mami.model.book.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.book.model.AddCartModel;
import com.global.mami.model.book.model.GoodsModel;

public interface BookDetailsView extends BaseView {
    void getBookDetailSuccess(GoodsModel data);

    void addCartSuccess(AddCartModel data);

    void getCartNumSuccess(AddCartModel data);
}
