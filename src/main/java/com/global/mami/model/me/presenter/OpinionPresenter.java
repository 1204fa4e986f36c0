/*
 * Submits a feedback form with attached parts and reports the server reply to the OpinionView as a
 * CodeModel.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.view.OpinionView;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class OpinionPresenter extends BasePresenter<OpinionView>{

    /**
     * Package-private, unlike the private view fields in the sibling presenters. It is set once,
     * in the constructor.
     */
    OpinionView view;

    public OpinionPresenter(Context context, OpinionView view){
        super(context);
        this.view = view;
    }

    public void opinion(String content,
                        String contact,
                        String feedbackType,
                        String deviceId,
                        String clientVersion,
                        String deviceModel,
                        String deviceResolution,
                        List<MultipartBody.Part> partList){
        // Each text field except clientVersion is wrapped with HttpTool.toRequestBody for the
        // multipart request. clientVersion is passed as a plain String, and partList is passed
        // exactly as the caller built it.
        Observable observable = service.opinion(HttpTool.toRequestBody(content),
                HttpTool.toRequestBody(contact), HttpTool.toRequestBody(feedbackType), HttpTool.toRequestBody(deviceId),
                clientVersion, HttpTool.toRequestBody(deviceModel), HttpTool.toRequestBody(deviceResolution), partList);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.opinion((CodeModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
