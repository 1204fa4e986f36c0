/*
 * Drives account removal. getTip fetches the tip text, and sendDestoryCount sends the request
 * through the service's logOut method. Both parse a LogOutModel through HttpTool and pass it to
 * the view, getTip via getSuccess and sendDestoryCount via sendSuccess.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.LogOutModel;
import com.global.mami.model.me.view.DestoryCountView;

import rx.Observable;

public class DestoryCountPresenter extends BasePresenter<DestoryCountView> {
    private DestoryCountView view;

    public DestoryCountPresenter(Context context, DestoryCountView view) {
        super(context);
        this.view = view;
    }


    /**
     * 注销账号
     *
     * @param token
     */

    public void sendDestoryCount(String token) {
        Observable observable = service.logOut(token);
        new HttpTool<LogOutModel>(observable).handleResponse(new HttpTool.ResponseListener<LogOutModel>() {
            @Override
            public void onSuccess(LogOutModel logOutModel) {
                // Forwards the result only when it is non-null. getTip has no such check and
                // passes on whatever HttpTool delivers.
                if (logOutModel != null)
                    view.sendSuccess(logOutModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 获取注销提示
     *
     * @param token
     */
    public void getTip(String token) {
        Observable observable = service.getTip(token);
        new HttpTool<LogOutModel>(observable).handleResponse(new HttpTool.ResponseListener<LogOutModel>() {
            @Override
            public void onSuccess(LogOutModel logOutModel) {
                view.getSuccess(logOutModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }
}
