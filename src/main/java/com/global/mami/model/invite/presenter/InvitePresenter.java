/*
 * Fetches invitation details for the current user and passes them to the view. getInvitationData
 * reads the stored token and asks the service from the base presenter for an observable. HttpTool
 * then delivers the result to its listener.
 */
package com.global.mami.model.invite.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.invite.interfaces.InviteInterface;
import com.global.mami.model.invite.model.InviteDetailModel;

import rx.Observable;

public class InvitePresenter extends BasePresenter<InviteInterface> {

    private InviteInterface inviteInterface;
    private Context context;

    public InvitePresenter(Context context, InviteInterface inviteInterface) {
        super(context);
        this.inviteInterface = inviteInterface;
        this.context = context;
    }
    public void getInvitationData(){
        String token = PreferenceUtils.getString(context, "TOKEN");
        Observable<InviteDetailModel> invitationData = service.getInvitationData(token);
        new HttpTool<InviteDetailModel>(invitationData).handleResponse(new HttpTool.ResponseListener<InviteDetailModel>() {
            @Override
            public void onSuccess(InviteDetailModel model) {
                // Null results are dropped, so the view only ever receives a model.
                if (model!=null){
                    inviteInterface.getInvitationData(model);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
