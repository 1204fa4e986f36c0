/*
 * Callbacks for an order-list screen, receiving either the order list or the CodeModel result of
 * cancelling an order.
 */
package com.global.mami.model.shopping.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.shopping.model.OrderListModel;

/**
 * 订单列表视图
 */
public interface OrderListView extends BaseView{

    void getOrderListSuccess(OrderListModel model);

    void cancelOrderSuccess(CodeModel model);
}
