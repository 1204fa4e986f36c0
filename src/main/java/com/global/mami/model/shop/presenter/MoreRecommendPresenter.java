/*
 * Fetches one page of recommended books and hands the MoreRecommendModel to the view's
 * getMoreRecommend; a failed request reaches the view as nothing at all.
 */
package com.global.mami.model.shop.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.shop.model.MoreRecommendModel;
import com.global.mami.model.shop.view.MoreRecommendView;

import rx.Observable;

public class MoreRecommendPresenter extends BasePresenter<MoreRecommendView> {
    private MoreRecommendView view;

    public MoreRecommendPresenter(Context context, MoreRecommendView view) {
        super(context);
        this.view = view;
    }

    /**
     * Each call is a separate request; results for successive pages are not merged here, which is
     * up to the view.
     */
    public void moreRecommend(int page_no) {
        Observable observable = service.moreRecommend(page_no);
        new HttpTool<MoreRecommendModel>(observable).handleResponse(new HttpTool.ResponseListener<MoreRecommendModel>() {


            @Override
            public void onSuccess(MoreRecommendModel data) {
                view.getMoreRecommend(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
