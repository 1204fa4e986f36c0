/*
 * Fetches advert data for the android platform and reports to an AdvertView. getAdvert builds the
 * request observable from the inherited service, hands it to HttpTool and forwards the parsed
 * AdvertModel to getAdvert on the view on success, or calls onFail on failure.
 */
package com.global.mami.model.home.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.home.model.AdvertModel;
import com.global.mami.model.home.view.AdvertView;

import rx.Observable;

public class AdvertPresenter extends BasePresenter<AdvertView> {

    private AdvertView view;

    public AdvertPresenter(Context context, AdvertView iView) {
        super(context);
        view = iView;
    }

    public void getAdvert() {
        Observable observable = service.getAdvert("android");
        // HttpTool is built raw here, while the other presenters give it the model type; the
        // listener alone names AdvertModel.
        new HttpTool(observable).handleResponse(new HttpTool.ResponseListener<AdvertModel>() {
            @Override
            public void onSuccess(AdvertModel response) {
                view.getAdvert(response);
            }

            @Override
            public void onFail(String error) {
                view.onFail();
            }
        });
    }

}
