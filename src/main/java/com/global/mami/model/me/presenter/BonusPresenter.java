/*
 * Fetches a bonus list of the given int type for a token. Through HttpTool's success callback, it
 * passes the BonusModel to BonusView.getBonusSuccess.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.BonusModel;
import com.global.mami.model.me.view.BonusView;

import rx.Observable;

public class BonusPresenter extends BasePresenter<BonusView> {
    /**
     * Package-private, unlike the private view fields in the other presenters here, so classes in
     * this package can reach it.
     */
    BonusView view;

    public BonusPresenter(Context context, BonusView view) {
        super(context);
        this.view = view;
    }


    /**
     * 奖金列表
     *
     * @param token
     * @param type
     */

    public void get(String token, int type) {
        Observable observable = service.getBonusList(token, type);
        new HttpTool<BonusModel>(observable).handleResponse(new HttpTool.ResponseListener<BonusModel>() {
            @Override
            public void onSuccess(BonusModel bonusModel) {
                view.getBonusSuccess(bonusModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }

}
