/*
 * Sends bonus requests through the inherited service and hands the results to a BonusPopupView.
 * Each method reads the TOKEN string from preferences at call time and builds an Observable.
 * HttpTool then delivers the parsed response to a listener. The onFail bodies are empty, so the
 * view gets a callback only on success.
 */
package com.global.mami.model.book.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.book.model.BonusPopupModel;
import com.global.mami.model.book.view.BonusPopupView;
import com.global.mami.model.me.model.CodeModel;

import rx.Observable;

public class BonusPresenter extends BasePresenter<BonusPopupView> {

    private BonusPopupView view;
    /**
     * Needed to read the TOKEN preference on each request.
     */
    private Context context;

    public BonusPresenter(Context context, BonusPopupView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void getBonusList() {
        // The token is read on every call, so a changed token takes effect on the next request.
        Observable<BonusPopupModel> responseObservable = service.getBonusPopupList(PreferenceUtils.getString(context, "TOKEN"));
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<BonusPopupModel>() {
            @Override
            public void onSuccess(BonusPopupModel responseData) {
                view.getListSuccess(responseData);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    /**
     * Sends the bonus id with the token via service.getBonus, and the CodeModel result goes to
     * getBonusSuccess.
     */
    public void getBonus(int bonusId) {
        Observable<CodeModel> responseObservable = service.getBonus(PreferenceUtils.getString(context, "TOKEN"), bonusId);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel responseData) {
                view.getBonusSuccess(responseData);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    public void checkBonus(int bonusId) {
        Observable<CodeModel> responseObservable = service.checkBonus(PreferenceUtils.getString(context, "TOKEN"), bonusId);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel responseData) {
                // checkBonus reports through the same getBonusSuccess callback as getBonus, so the
                // view cannot tell from the callback which request answered.
                view.getBonusSuccess(responseData);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }
}
