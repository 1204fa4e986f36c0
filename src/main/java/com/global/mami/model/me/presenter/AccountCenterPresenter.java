/*
 * Fetches the account center data and hands it to the view. accountCenter builds the request
 * Observable from the service inherited from BasePresenter, and HttpTool subscribes to it. The
 * success callback then passes the parsed AccountCenterModel to AccountCenterView.accountCenter.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.AccountCenterModel;
import com.global.mami.model.me.view.AccountCenterView;

import rx.Observable;

public class AccountCenterPresenter extends BasePresenter<AccountCenterView> {
    private AccountCenterView view;

    public AccountCenterPresenter(Context context, AccountCenterView view) {
        super(context);
        this.view = view;
    }


    /**
     * 账号中心
     *
     * @param token
     */
    public void accountCenter(String token) {
        Observable observable = service.accountCenter(token);
        // The HttpTool type argument must match what the view method accepts, because onSuccess
        // passes the result straight through.
        new HttpTool<AccountCenterModel>(observable).handleResponse(new HttpTool.ResponseListener<AccountCenterModel>() {
            @Override
            public void onSuccess(AccountCenterModel accountCenterModel) {
                view.accountCenter(accountCenterModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }
}
