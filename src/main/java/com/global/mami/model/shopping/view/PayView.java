/*
 * Payment callbacks: two deliver a VipOrderPayModel, for order and VIP payment data, and one
 * delivers an OrderPayModel payment-check result.
 */
package com.global.mami.model.shopping.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.VipOrderPayModel;
import com.global.mami.model.shopping.model.OrderPayModel;

/**
 * 支付结果视图
 */
public interface PayView extends BaseView {

    void payDataOK(VipOrderPayModel model);

    void isPayOK(OrderPayModel model);

    void payVipDataOK(VipOrderPayModel model);
}
