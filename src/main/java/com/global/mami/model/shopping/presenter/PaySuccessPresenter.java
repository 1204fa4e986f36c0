/*
 * Fetches the payment-success data for an order and forwards the PaySuccessModel to a
 * PaySuccessView through getData.
 */
package com.global.mami.model.shopping.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.shopping.model.PaySuccessModel;
import com.global.mami.model.shopping.view.PaySuccessView;

import rx.Observable;

public class PaySuccessPresenter extends BasePresenter<PaySuccessView> {
    /**
     * Package-private, unlike the private view fields of the other presenters, and set once in the
     * constructor.
     */
    PaySuccessView view;

    public PaySuccessPresenter(Context context, PaySuccessView view) {
        super(context);
        this.view = view;
    }

    public void paySuccess(String token, int orderId) {
        Observable<PaySuccessModel> observable=service.paySuccess(token,orderId);
        HttpTool<PaySuccessModel> httpTool=new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                // The value is cast and passed on without a null check; onFail does nothing, so
                // failures produce no getData call.
                view.getData((PaySuccessModel) value);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
