/*
 * Loads a page of the user's orders and runs the order actions cancel, delete, confirm and re-add
 * to cart, forwarding each server reply to an OrderListView. Each action wraps a service
 * Observable in an HttpTool. On success, cancel, delete and confirm also post "Success" on the
 * "OrderRefresh" key of LiveDataBus so other observers of that key can react. The re-add action
 * instead shows the reply's message as a toast using the stored Context.
 */
package com.global.mami.model.shopping.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.shopping.model.OrderListModel;
import com.global.mami.model.shopping.view.OrderListView;
import com.global.mami.utils.ToastUtils2;

import rx.Observable;

public class OrderListPresenter extends BasePresenter<OrderListView> {

    private OrderListView orderListView;
    /**
     * Kept for the toast in againAddCart; the other methods do not use it.
     */
    private Context context;

    public OrderListPresenter(Context context, OrderListView orderListView) {
        super(context);

        this.context = context;
        this.orderListView = orderListView;
    }


    public void getOrderList(String token, int page, int pageSize) {
        // page and pageSize go to the server unchanged; no paging bounds are checked here.
        Observable<OrderListModel> observable = service.getOrderList(token, page, pageSize);
        HttpTool<OrderListModel> httpTool = new HttpTool<OrderListModel>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    OrderListModel orderListModel = (OrderListModel) value;
                    // Only non-null replies reach the view; the action methods below pass the
                    // value on without this check.
                    orderListView.getOrderListSuccess(orderListModel);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void cancelOrder(String token, int orderid) {
        Observable<CodeModel> observable = service.cancelOrder(token, orderid);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                orderListView.cancelOrderSuccess((CodeModel) value);
                // The refresh event is posted only after the view callback returns, so this view
                // is updated before the event goes out.
                LiveDataBus.get().with("OrderRefresh").setValue("Success");
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void deleteOrder(String token, int orderid) {
        Observable<CodeModel> observable = service.deleteOrder(token, orderid);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {

                // Delete reuses cancelOrderSuccess, so the view cannot tell from the callback
                // alone which action finished.
                orderListView.cancelOrderSuccess((CodeModel) value);
                LiveDataBus.get().with("OrderRefresh").setValue("Success");
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void confirmOrder(String token, int orderid) {
        Observable<CodeModel> observable = service.confirmOrder(token, orderid);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {

                // Confirm also reports through cancelOrderSuccess and posts the same refresh event
                // as cancel and delete.
                orderListView.cancelOrderSuccess((CodeModel) value);
                LiveDataBus.get().with("OrderRefresh").setValue("Success");
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void againAddCart(String token, int orderid) {
        Observable<CodeModel> observable = service.againAddCart(token, orderid);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {

                // Reports through cancelOrderSuccess too, but posts no "OrderRefresh" event; the
                // user sees the reply's msg text in a toast instead.
                orderListView.cancelOrderSuccess((CodeModel) value);
                ToastUtils2.show(context,((CodeModel) value).msg);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
