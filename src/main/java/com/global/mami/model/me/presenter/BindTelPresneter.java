/*
 * Handles phone and third-party account binding for the signed-in user. isBindTel asks whether a
 * phone is bound for a platform, and bindOther, clearBind and updatePhone change the binding. Each
 * method builds its request Observable from the inherited service with the caller's token and
 * hands it to HttpTool, whose success callback forwards the parsed model to BindTelView. The three
 * changing calls all report through success with a CodeModel, so a view that sends more than one
 * must track which request is pending.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.IsBindTelModel;
import com.global.mami.model.me.view.BindTelView;

import rx.Observable;

public class BindTelPresneter extends BasePresenter<BindTelView> {
    private BindTelView view;

    public BindTelPresneter(Context context, BindTelView view) {
        super(context);
        this.view = view;
    }


    /**
     * 是否绑定手机
     *
     * @param token
     * @param platform
     */

    public void isBindTel(String token, String platform) {
        Observable observable = service.isBindTel(token, platform);
        new HttpTool<IsBindTelModel>(observable).handleResponse(new HttpTool.ResponseListener<IsBindTelModel>() {
            @Override
            public void onSuccess(IsBindTelModel isBindTelModel) {
                // Only this call reports through isBindTel, and its IsBindTelModel is a different
                // type from the CodeModel the other calls deliver.
                view.isBindTel(isBindTelModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 绑定第三方账号
     *
     * @param token
     * @param unionid
     * @param platform
     */
    public void bindOther(String token, String unionid, String platform) {
        // unionid and platform go to the service in this order after the token. Because both are
        // Strings, swapping them would not be caught by the compiler.
        Observable observable = service.bindOther(token, unionid, platform);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.success(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 清空原有的绑定
     *
     * @param token
     * @param platform
     */

    public void clearBind(String token, String platform) {
        Observable observable = service.clearBind(token, platform);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.success(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 我的-修改绑定手机号
     *
     * @param token
     * @param phoneNumber 手机号
     * @param code        手机验证码
     */

    public void updatePhone(String token, String phoneNumber, String code) {
        // phoneNumber and code are both Strings passed in that order, so swapping them compiles
        // but sends the wrong values.
        Observable observable = service.updatePhone(token, phoneNumber, code);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel mGetSMSCodeModel) {
                view.success(mGetSMSCodeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }
}
