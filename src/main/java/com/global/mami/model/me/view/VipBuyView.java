/*
 * Callbacks for VIP purchase: home data together with a VIP status flag, the created order, and
 * the result of a status check.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.VipBuyModel;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.model.me.model.VipOrderModel;

public interface VipBuyView extends BaseView {
   void vipHomde(VipHomeModel vipHomeModel,boolean vipStatus);
   void doneSuccess(VipOrderModel vipOrderModel);
   void getVipStatusSuccess(VipBuyModel vipBuyModel);
}
