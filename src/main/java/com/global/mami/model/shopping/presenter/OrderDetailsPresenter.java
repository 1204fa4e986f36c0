/*
 * Loads one order's details and changes the address of an order, forwarding each non-null response
 * to an OrderDetailsView. Both methods wrap a service Observable in an HttpTool and cast the
 * listener's Object value to the matching model. The view reference is final and set once in the
 * constructor.
 */
package com.global.mami.model.shopping.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.shopping.model.OrderDetailsModel;
import com.global.mami.model.shopping.view.OrderDetailsView;

import rx.Observable;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsView> {
    private final OrderDetailsView view;

    public OrderDetailsPresenter(Context context,OrderDetailsView view) {
        super(context);
        this.view = view;
    }


    public void getOrderDetails(String tokenValue, int orderId) {
        // Requests the details of orderId with the token the caller supplies; a null response or a
        // failure leaves the view without any callback.
        Observable<OrderDetailsModel> observable= service.getOrderDetails(tokenValue, orderId);
        HttpTool<OrderDetailsModel> httpTool=new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    view.getOrderDetailsSuccess((OrderDetailsModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });

    }

    /**
     * 编辑订单地址
     *
     * @param tokenVal
     * @param orderid
     * @param address
     */
    public void editOrderAddress(String tokenVal, int orderid, int address) {
        // The result is typed as BaseModel, so the view receives the base reply type rather than
        // an OrderDetailsModel; reloading details takes a separate getOrderDetails call.
        Observable<BaseModel> observable= service.editOrderAddress(tokenVal, orderid, address);
        HttpTool<BaseModel> httpTool=new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    view.editOrderAddressSuccess((BaseModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


}
