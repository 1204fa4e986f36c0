/*
 * Fetches logistics data for one order id and passes the LogisticsModel to a LogisticsView,
 * reading the login token from preferences instead of taking it from the caller.
 */
package com.global.mami.model.shopping.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.shopping.model.LogisticsModel;
import com.global.mami.model.shopping.view.LogisticsView;

import rx.Observable;

public class LogisticsPresenter extends BasePresenter<LogisticsView> {

    private LogisticsView view;
    private Context context;
    public LogisticsPresenter(Context context, LogisticsView view) {
        super(context);
        this.view = view;
        this.context=context;
    }

    public void logistics(int id){
        // The token is read under the key "TOKEN" on each call, so a token changed in preferences
        // is picked up on the next request.
        Observable<LogisticsModel> observable = service.logistics(
                PreferenceUtils.getString(context,"TOKEN")
        ,id);
        HttpTool<LogisticsModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object model) {
                // No null check is made before the cast and the view call.
                view.getSuccess((LogisticsModel) model);
            }

            @Override
            public void onFail(String message) {

            }
        });

    }


}
