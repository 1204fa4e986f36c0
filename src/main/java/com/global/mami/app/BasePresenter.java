package com.global.mami.app;

import android.content.Context;

import com.global.comodule.app.BaseView;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.http.RetrofitClient;
import com.global.mami.api.AppApiService;

/**
 * Base of every presenter: the API service, built on the app's one API address. The view is
 * kept by each presenter itself.
 */
public class BasePresenter<V extends BaseView> {

    protected AppApiService service;

    public BasePresenter(Context context) {
        this.service = RetrofitClient.createApi(AppConstant.getBaseUrl(), AppApiService.class, context);
    }
}
