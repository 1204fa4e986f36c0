/*
 * Single callback through which a screen receives a PaySuccessModel.
 */
package com.global.mami.model.shopping.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.shopping.model.PaySuccessModel;

/**
 * 支付成功视图
 */
public interface PaySuccessView extends BaseView {

    void getData(PaySuccessModel model);

}
