/*
 * Requests the ranking data for one type_id and passes the RankListModel to the view's rankList
 * callback; failures are not forwarded.
 */
package com.global.mami.model.shop.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.shop.model.RankListModel;
import com.global.mami.model.shop.view.RankListView;

import rx.Observable;

public class RankListPresenter extends BasePresenter<RankListView> {
    /**
     * Package-private, unlike the private view fields of the other presenters, and set only in the
     * constructor.
     */
    RankListView view;

    public RankListPresenter(Context context,  RankListView view) {
        super(context);
        this.view = view;
    }

    /**
     * Every call starts its own request; nothing here cancels an earlier one.
     */
    public void rankList( int type_id) {
        Observable observable = service.rankList(type_id);
        new HttpTool<RankListModel>(observable).handleResponse(new HttpTool.ResponseListener<RankListModel>() {
            @Override
            public void onSuccess(RankListModel data) {
                view.rankList(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
