/*
 * Reads and updates the user's read type setting. The get call reports a ReadTypeData through
 * getSuccess, and the set call reports a CodeModel through setSuccess. The two requests are
 * independent, so after a change the view has to call getReadType again to get the stored value.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.ReadTypeData;
import com.global.mami.model.me.view.ReadTypeView;

import rx.Observable;

public class ReadTypePresenter extends BasePresenter<ReadTypeView>{

    private ReadTypeView view;

    public ReadTypePresenter(Context context, ReadTypeView view){
        super(context);
        this.view = view;
    }

    public void getReadType(String token){
        Observable observable = service.getReadType(token);
        HttpTool<ReadTypeData> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.getSuccess((ReadTypeData)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * type is sent as given, with no check against the values that getReadType returns.
     */
    public void setReadType(String token, String type){
        Observable observable = service.setReadType(token, type);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.setSuccess((CodeModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

}
