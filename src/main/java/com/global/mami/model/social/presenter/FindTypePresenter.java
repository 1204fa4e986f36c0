/*
 * Requests the type list through the inherited service and hands the FindTypeModel to the
 * FindTypeView given at construction.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.FindTypeModel;
import com.global.mami.model.social.view.FindTypeView;

import rx.Observable;

public class FindTypePresenter extends BasePresenter<FindTypeView> {

    private FindTypeView view;

    public FindTypePresenter(Context context, FindTypeView view) {
        super(context);
        this.view = view;
    }

    /**
     * Starts a new request on each call, sending no arguments and no stored token; the result
     * reaches view.getType.
     */
    public void getType() {
        Observable<FindTypeModel> observable = service.getType();
        new HttpTool<FindTypeModel>(observable).handleResponse(
                new HttpTool.ResponseListener<FindTypeModel>() {
                    @Override
                    public void onSuccess(FindTypeModel t) {
                        view.getType( t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

}
