/*
 * Fetches the privacy notice on each getPrivacy call and reports to a PrivacyView: getPrivacyOK
 * with the PrivacyModel on success, getPrivacyFailed on failure.
 */
package com.global.mami.model.home.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.home.model.PrivacyModel;
import com.global.mami.model.home.view.PrivacyView;

import rx.Observable;

public class PrivacyPresenter extends BasePresenter<PrivacyView> {

    private PrivacyView privacyView;

    public PrivacyPresenter(Context context, PrivacyView iView) {
        super(context);
        privacyView = iView;
    }

    public void getPrivacy() {
        Observable observable = service.getPrivacyModel();
        new HttpTool<PrivacyModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<PrivacyModel>() {
                    @Override
                    public void onSuccess(PrivacyModel response) {
                        // A null reply on the success path triggers neither callback, so the view
                        // hears nothing for it.
                        if (response != null) {
                            privacyView.getPrivacyOK(response);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // The error text is dropped; the view learns only that loading failed.
                        privacyView.getPrivacyFailed();

                    }
                });
    }

}
