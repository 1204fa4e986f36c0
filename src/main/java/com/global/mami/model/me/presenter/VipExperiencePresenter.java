/*
 * Requests VIP experience data and passes the reply to the VipExperienceView as a
 * VipExperienceModel through getExperienceSuccess.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.VipExperienceModel;
import com.global.mami.model.me.view.VipExperienceView;

import rx.Observable;

public class VipExperiencePresenter extends BasePresenter<VipExperienceView>{

    private VipExperienceView view;

    public VipExperiencePresenter(Context context, VipExperienceView view){
        super(context);
        this.view = view;
    }

    /**
     * To is forwarded unchanged alongside the token. The presenter keeps nothing between calls, so
     * each call is a fresh request.
     */
    public void getVipExperience(String token, int To){
        Observable observable = service.getVipExperience(token, To);
        HttpTool<VipExperienceModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.getExperienceSuccess((VipExperienceModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
