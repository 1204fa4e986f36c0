/*
 * Drives the VIP purchase screens: a paged home listing, the buy and status data, and two ways to
 * place an order. Each method sends one request through the inherited service and forwards the
 * cast reply to the matching VipBuyView method. Both done overloads report through doneSuccess
 * with a VipOrderModel, so the view cannot tell which overload produced a reply.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.VipBuyModel;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.model.me.model.VipOrderModel;
import com.global.mami.model.me.view.VipBuyView;

import rx.Observable;

public class VipBuyPresenter extends BasePresenter<VipBuyView>{

    VipBuyView view;

    public VipBuyPresenter(Context context, VipBuyView view){
        super(context);
        this.view = view;
    }

    /**
     * isCheck is not sent to the server. The listener captures it and hands it back to the view
     * with the result, so the view can tell which request a given reply answers.
     */
    public void getVipHomeData(String token, int type, boolean isCheck, int page){
        Observable observable = service.getVipHomeData(token, type, page);
        HttpTool<VipHomeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.vipHomde((VipHomeModel)data, isCheck);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public void getVipBuyData(String token){
        Observable observable = service.getVipBuyData(token);
        HttpTool<VipBuyModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.getVipStatusSuccess((VipBuyModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * This three-argument overload orders by member_id and paymode through doneVipBuy.
     */
    public void done(String token, int member_id, int paymode){
        Observable observable = service.doneVipBuy(token, member_id, paymode);
        HttpTool<VipOrderModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.doneSuccess((VipOrderModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Java picks the overload by argument count at compile time: a call with five arguments comes
     * here and goes to doneVipBuy1 with productId, from, count and buyType.
     */
    public void done(String token, int productId, int from, int count, int buyType){
        Observable observable = service.doneVipBuy1(token, productId, from, count, buyType);
        HttpTool<VipOrderModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.doneSuccess((VipOrderModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
