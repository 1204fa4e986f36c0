/*
 * Declares the callbacks a checkout screen implements on top of BaseView, each receiving the
 * result model of one checkout-related request.
 */
package com.global.mami.model.shopping.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.shopping.model.CheckoutModel;
import com.global.mami.model.shopping.model.CheckoutSingleModel;
import com.global.mami.model.shopping.model.OrderDoneModel;

/**
 * 结算视图
 */
public interface CheckoutView extends BaseView{

    void checkoutSuccess(CheckoutModel model);

    void checkoutSingleSuccess(CheckoutSingleModel model);

    void doneOrderOK(OrderDoneModel model);

    void checkAddressSuccess(CodeModel model);
}
