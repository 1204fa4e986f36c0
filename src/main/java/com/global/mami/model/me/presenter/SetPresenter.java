/*
 * Loads the settings screen data and updates one setting status for the user. It reports a
 * MySetModel through getData and a CodeModel through updateSuccess. Both methods take the token
 * from the caller rather than from preferences.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.MySetModel;
import com.global.mami.model.me.view.MySetView;

import rx.Observable;

public class SetPresenter extends BasePresenter<MySetView>{

    private MySetView view;

    public SetPresenter(Context context, MySetView view){
        super(context);
        this.view = view;
    }

    public void setIndex(String token){
        Observable observable = service.setIndex(token);
        HttpTool<MySetModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.getData((MySetModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * status is forwarded as an int without any range check, so any int value reaches the service.
     */
    public void updateSetStatus(String token, int status){
        Observable observable = service.updateSetStatus(token, status);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.updateSuccess((CodeModel) data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
