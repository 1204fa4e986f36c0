/*
 * Loads the full type list through the inherited service and passes the AllTypeModel to the
 * AllTypeView supplied at construction, with no paging or arguments.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.AllTypeModel;
import com.global.mami.model.social.view.AllTypeView;

import rx.Observable;

public class AllTypePresenter extends BasePresenter<AllTypeView> {

    AllTypeView view;

    public AllTypePresenter(Context context, AllTypeView view) {
        super(context);
        this.view = view;
    }

    /**
     * Each call starts a new request and calls are not merged, so repeated calls can deliver
     * getAllTypeSuccess several times.
     */
    public void getAllType(){
        Observable<AllTypeModel> observable = service.getAllType();
        new HttpTool<AllTypeModel>(observable).handleResponse(
                new HttpTool.ResponseListener<AllTypeModel>() {
                    @Override
                    public void onSuccess(AllTypeModel t) {
                        view.getAllTypeSuccess(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }
}
