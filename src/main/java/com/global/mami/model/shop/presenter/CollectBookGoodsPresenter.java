/*
 * Adds, removes and lists collected books for a CollectBookGoodsView. Each method builds its
 * request through the inherited service, runs it with HttpTool and passes the parsed result to the
 * view; failures are ignored. collectGoods and cancelCollect both end in collectSuccess with a
 * BaseModel, while collectGoodsList returns a page of CollectGoodsListModel to the view's
 * collectGoodsList.
 */
package com.global.mami.model.shop.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.shop.model.CollectGoodsListModel;
import com.global.mami.model.shop.view.CollectBookGoodsView;

import rx.Observable;

/**
 * 商品收藏Presenter
 */
public class CollectBookGoodsPresenter extends BasePresenter<CollectBookGoodsView> {
    private CollectBookGoodsView view;

    public CollectBookGoodsPresenter(Context context, CollectBookGoodsView view) {
        super(context);
        this.view = view;
    }

    /**
     * 收藏商品
     * @param goods_id
     *
     */
    public void collectGoods(String goods_id,int collect_type) {
        // collect_type goes to the service unchanged; this class puts no range on it.
        Observable observable = service.collectGoods(goods_id,collect_type);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                view.collectSuccess(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 取消收藏商品
     * @param id 收藏商品的id
     * @param goods_id 商品id
     */
    public void cancelCollect(String id, String goods_id) {
        Observable observable = service.cancelCollect(id, goods_id);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                // Same callback as collectGoods, so a view that needs to know whether it added or
                // removed must remember which call it made.
                view.collectSuccess(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }

    /**
     * 收藏图书列表
     * @param my_collect 是否显示对应按钮（0显示,1隐藏）
     */
    public void collectGoodsList(String my_collect,int page_no) {
        // page_no is passed as given; stepping through pages and reading the page count in the
        // result are left to the caller.
        Observable observable = service.collectGoodsList(my_collect,page_no);
        new HttpTool<CollectGoodsListModel>(observable).handleResponse(new HttpTool.ResponseListener<CollectGoodsListModel>() {
            @Override
            public void onSuccess(CollectGoodsListModel data) {
                view.collectGoodsList(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }



}
