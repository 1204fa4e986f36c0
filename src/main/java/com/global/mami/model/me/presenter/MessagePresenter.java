/*
 * Fetches the message home summary and pages of received comments for the current user, and passes
 * each reply to the MessageView. Both calls read the token stored under the "TOKEN" preference at
 * call time, so a token saved after construction is still used.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.MessageModel;
import com.global.mami.model.me.model.ReceiveCommentModel;
import com.global.mami.model.me.view.MessageView;

import rx.Observable;

public class MessagePresenter extends BasePresenter<MessageView>{

    private MessageView view;
    private Context context;

    public MessagePresenter(Context context, MessageView view){
        super(context);
        this.context = context;
        this.view = view;
    }

    public void getMsgHome(){
        // The token is read from preferences on every call rather than taken as a parameter.
        // Whatever PreferenceUtils returns for a missing key is what gets sent.
        Observable observable = service.getMsgHome(PreferenceUtils.getString(context, "TOKEN"));
        HttpTool<MessageModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.msgHome((MessageModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public void receiveComment(int page){
        // page is forwarded unchanged, so page numbering follows whatever the service expects.
        Observable observable = service.receiveComment(PreferenceUtils.getString(context, "TOKEN"), page);
        HttpTool<ReceiveCommentModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.receiveComment((ReceiveCommentModel) data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
