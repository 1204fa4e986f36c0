/*
 * Fetches paged item lists through the inherited service and hands each parsed AllTypeItemModel to
 * the AllTypeItemView given at construction. Both request methods build an Observable, wrap it in
 * a new HttpTool and register a listener. Both report to the same view callback, so the view
 * cannot tell which request a result came from.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.AllTypeItemModel;
import com.global.mami.model.social.view.AllTypeItemView;

import rx.Observable;

public class AllTypeItemPresenter extends BasePresenter<AllTypeItemView> {

    AllTypeItemView view;

    public AllTypeItemPresenter(Context context, AllTypeItemView view) {
        super(context);
        this.view = view;
    }

    /**
     * Requests one page of items for plot_id. page and page_size go to the service unchanged, and
     * no range check is made here.
     */
    public void getTypeData(int plot_id, int page, int page_size) {
        Observable<AllTypeItemModel> observable = service.getAllTypeItem(plot_id,page,page_size);
        new HttpTool<AllTypeItemModel>(observable).handleResponse(
                new HttpTool.ResponseListener<AllTypeItemModel>() {
                    @Override
                    public void onSuccess(AllTypeItemModel t) {
                        view.getAllTypeItemSuccess(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Loads more items for screen_id without a page size, then reuses getAllTypeItemSuccess, so a
     * caller that mixes both requests must track which one is pending.
     */
    public void getMoreNewPeopleData(int plot_id,String screen_id,int page) {
        Observable<AllTypeItemModel> observable = service.getMoreNewPeople(plot_id,screen_id,page);
        new HttpTool<AllTypeItemModel>(observable).handleResponse(
                new HttpTool.ResponseListener<AllTypeItemModel>() {
                    @Override
                    public void onSuccess(AllTypeItemModel t) {
                        view.getAllTypeItemSuccess(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }


}
