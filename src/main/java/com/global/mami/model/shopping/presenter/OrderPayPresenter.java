/*
 * Starts payment for a regular order or a VIP order and checks whether an order has been paid,
 * passing each reply to a PayView. Each method turns a service Observable into an HttpTool request
 * and casts the listener's value to its model. Both payment calls return VipOrderPayModel but
 * report to separate callbacks, payDataOK and payVipDataOK.
 */
package com.global.mami.model.shopping.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.VipOrderPayModel;
import com.global.mami.model.shopping.model.OrderPayModel;
import com.global.mami.model.shopping.view.PayView;

import rx.Observable;

public class OrderPayPresenter extends BasePresenter<PayView> {
    private PayView payView;
    public OrderPayPresenter(Context context,PayView payView) {
        super(context);
        this.payView=payView;
    }

    /**
     * 支付
     *
     * @param tokenValue
     * @param orderId
     * @param type
     */
    public void payOrder(String tokenValue, int orderId, int type) {
        // type is forwarded unchanged to service.pay; no range check is made here.
        Observable<VipOrderPayModel> observable= service.pay(tokenValue, orderId, type);
        HttpTool<VipOrderPayModel> httpTool=new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    // Null replies are skipped, while payVip below hands the value to the view
                    // without this check.
                    payView.payDataOK((VipOrderPayModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void payVip(String tokenValue, int orderId, int type) {
        // Uses service.vipPay with the same three arguments as payOrder; only the service call and
        // the view callback differ.
        Observable<VipOrderPayModel> observable= service.vipPay(tokenValue, orderId, type);
        HttpTool<VipOrderPayModel> httpTool=new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                payView.payVipDataOK((VipOrderPayModel) value);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    /**
     * 是否支付成功
     *
     * @param tokenValue
     * @param orderId
     */
    public void isPayOK(String tokenValue, int orderId) {
        // Asks for the order's paid state and hands the OrderPayModel to isPayOK; a failed request
        // produces no callback, since onFail is empty.
        Observable<OrderPayModel> observable= service.payOK(tokenValue, orderId);
        HttpTool<OrderPayModel> httpTool=new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    payView.isPayOK((OrderPayModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
