/*
 * Issues three network requests for the AI screens through the inherited service, wraps each in
 * HttpTool, and hands successful results to the SearchBookView given to the constructor. The calls
 * are independent of each other and can be made in any order. Only success reaches the view,
 * because every failure callback has an empty body.
 */
package com.global.mami.model.ai.presenter;

import android.content.Context;
import android.util.Log;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.ai.model.AiGoodsModel;
import com.global.mami.model.ai.model.AiWelcome;
import com.global.mami.model.ai.model.MindModel;
import com.global.mami.model.ai.view.SearchBookView;

import rx.Observable;

public class SearchBookPresenter extends BasePresenter<SearchBookView> {

    private SearchBookView view;


    public SearchBookPresenter(Context context, SearchBookView mView) {
        super(context);
        this.view = mView;

    }


    /**
     * Book search for the given text; the whole response model goes to getGoodsSuccess without a
     * null or code check.
     */
    public void aiSearchGoods(String text) {
        Log.w("jinroh", "SearchBookPresenter---------------aiSearchGoods--------------" + text);
        Observable<AiGoodsModel> observable = service.aiSearch(text);
        new HttpTool<AiGoodsModel>(observable).handleResponse(new HttpTool.ResponseListener<AiGoodsModel>() {
            @Override
            public void onSuccess(AiGoodsModel aiGoodsModel) {
                Log.w("jinroh", "SearchBookPresenter---------------onSuccess--------------");
                view.getGoodsSuccess(aiGoodsModel);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * The request text and the caller's position are echoed back with the result so the view can
     * attach the mind-map to the message that asked for it.
     */
    public  void  getMindMapping(String text,int position) {
        Observable<MindModel> observable = service.mindMapping(text);
        new HttpTool<MindModel>(observable).handleResponse(new HttpTool.ResponseListener<MindModel>() {
            @Override
            public void onSuccess(MindModel mindModel) {
                view.getMindSuccess(mindModel,text,position);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    public  void  getWelcomeAi(String time) {
        Observable<AiWelcome> observable = service.getWelcomeAi(time);
        new HttpTool<AiWelcome>(observable).handleResponse(new HttpTool.ResponseListener<AiWelcome>() {
            @Override
            public void onSuccess(AiWelcome aiWelcome) {
                // A null welcome response is dropped here instead of being passed on to the view.
                if (aiWelcome != null) {
                    view.getWelcomeSuccess(aiWelcome);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


}
