/*
 * Fetches profile header data for a given user and passes it to the UserView as a MyIndexTopModel,
 * the same model MyIndexPresenter uses for the user's own header.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.MyIndexTopModel;
import com.global.mami.model.me.view.UserView;

import rx.Observable;

public class UserPresenter extends BasePresenter<UserView>{

    private UserView view;

    public UserPresenter(Context context, UserView view){
        super(context);
        this.view = view;
    }

    public void getMyIndexTop(String token, String userId){
        // Unlike MyIndexPresenter.getMyIndexTop, this service call also takes userId, so it can
        // load another user's header with the caller's token.
        Observable observable = service.getMyIndexTop(token, userId);
        HttpTool<MyIndexTopModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.getTopData((MyIndexTopModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
