/*
 * Sends checkout quotes and order submissions for cart, single-item and invite purchases, and
 * hands each parsed result to a CheckoutView. Each method builds an Observable from the inherited
 * service and wraps it in an HttpTool; in onSuccess it casts the untyped value to its model before
 * calling the view. No request state is kept between calls, and the only shared state is the view
 * reference set in the constructor.
 */
package com.global.mami.model.shopping.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.shopping.model.CheckoutModel;
import com.global.mami.model.shopping.model.CheckoutSingleModel;
import com.global.mami.model.shopping.model.OrderDoneModel;
import com.global.mami.model.shopping.view.CheckoutView;

import rx.Observable;

public class CheckoutPresenter extends BasePresenter<CheckoutView> {

    /**
     * View that every success callback in this class reports to; it is set once in the constructor
     * and read from the async listeners.
     */
    private CheckoutView orderView;

    public CheckoutPresenter(Context context, CheckoutView orderView) {
        super(context);
        this.orderView = orderView;

    }

    /**
     * 提交订单
     *
     * @param token
     */
    public void orderDown(String token, int addressId, String remark, int isUserCoupon, int sy) {
        // Submits the order and routes a non-null OrderDoneModel to doneOrderOK, the same callback
        // used by orderSingleDown and inviteOrderDown, so the view handles all three submissions
        // through one method.
        Observable<OrderDoneModel> observable = service.orderDown(token, addressId, remark, isUserCoupon, sy);
        HttpTool<OrderDoneModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                // A null response is dropped silently, and since onFail is empty the view gets no
                // callback at all in that case.
                if (value != null) {
                    orderView.doneOrderOK((OrderDoneModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void orderSingleDown(String token, int goodsId, int skId, int addrId, int i, int count, String text, int sy, int is_buy, String pin_id, int is_clear_cart) {
        // All eleven arguments go to an overload of service.orderDown in the order received, so
        // callers must keep that positional order.
        Observable<OrderDoneModel> observable = service.orderDown(token, goodsId, skId, addrId, i, count, text, sy, is_buy, pin_id, is_clear_cart);
        HttpTool<OrderDoneModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    orderView.doneOrderOK((OrderDoneModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    public void checkout(String token, int addressId, int couponId) {
        // The quote comes back as a CheckoutModel to checkoutSuccess; the single-item and invite
        // quotes use CheckoutSingleModel and checkoutSingleSuccess instead.
        Observable<CheckoutModel> observable = service.checkout(token, addressId, couponId);
        HttpTool<CheckoutModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    orderView.checkoutSuccess((CheckoutModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void checkoutSingle(String token, int goodsId, int skuId, int addressId, int couponId, int count, String remark, int sy) {
        // Forwards count, remark and sy with the product and address ids to quote one item rather
        // than the cart.
        Observable<CheckoutSingleModel> observable = service.checkoutSingle(token, goodsId, skuId, addressId, couponId, count, remark, sy);
        HttpTool<CheckoutSingleModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    orderView.checkoutSingleSuccess((CheckoutSingleModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    //核实地址是否服务此区域
    public void checkAddressStatus(int addressid, String token) {
        Observable<CodeModel> observable = service.checkAddressStatus(addressid, token);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                // Unlike the other callbacks here, the value is not checked for null, so a null
                // response reaches checkAddressSuccess as null.
                orderView.checkAddressSuccess((CodeModel) value);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    public void inviteCheckout(String token, String goodsId, String skuId, String type) {
        // Ids are passed as strings here, unlike the int ids of checkoutSingle, and the result
        // shares checkoutSingleSuccess with that method.
        Observable<CheckoutSingleModel> observable=service.inviteCheckout(token, goodsId, skuId,  type);
        HttpTool<CheckoutSingleModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    orderView.checkoutSingleSuccess((CheckoutSingleModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    public void inviteOrderDown(String token, String goods_id, String sku_id, String address_id, String remark,String pin_id) {
        // Takes string ids plus pin_id and reports through doneOrderOK like the other order
        // submissions.
        Observable<OrderDoneModel> observable = service.inviteOrderDown( token, goods_id, sku_id, address_id, remark, pin_id);
        HttpTool<OrderDoneModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object value) {
                if (value != null) {
                    orderView.doneOrderOK((OrderDoneModel) value);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
