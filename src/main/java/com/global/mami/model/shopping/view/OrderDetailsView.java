/*
 * Callbacks for an order-details screen: one delivers the order's details, the other the generic
 * BaseModel result of an address edit.
 */
package com.global.mami.model.shopping.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.shopping.model.OrderDetailsModel;

/**
 * 订单详情视图
 */
public interface OrderDetailsView extends BaseView{

    void getOrderDetailsSuccess(OrderDetailsModel model);

    void editOrderAddressSuccess(BaseModel model);

}
