/*
 * Sends login-related requests through the inherited service and hands each parsed reply to the
 * LoginView. Each request method builds an Observable, wraps it in an HttpTool typed with the
 * expected model, and registers a listener whose success branch casts the reply and calls the
 * view. login also gathers device details itself: a fixed platform string, the device model, the
 * app's version name and the OS release.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.LoginModel2;
import com.global.mami.model.me.view.LoginView;

import rx.Observable;

public class LoginPresenter extends BasePresenter<LoginView>{

    /**
     * Kept so that login can look up the version name without the caller passing a Context again.
     */
    private final Context context;
    private final LoginView view;

    public LoginPresenter(Context context, LoginView view){
        super(context);
        this.context = context;
        this.view = view;
    }

    /**
     * 获取版本名称
     */
    public String getVersionName(Context context){
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名，GET_CONFIGURATIONS为查询标志
        PackageInfo packInfo = null;
        try {
            // The lookup uses the app's own package name, taken from the same Context, so a
            // missing package is the only failure handled here.
            packInfo = packageManager.getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, an empty string is returned rather than null, and that
            // empty string is what login sends as the version.
            return "";
        }
    }

    public void getCode(String mobile,String capcode){
        Observable codeModel = service.getCode(mobile, capcode);
        HttpTool<CodeModel> httpTool = new HttpTool(codeModel);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The cast relies on the reply having been parsed as a CodeModel, which matches
                // the HttpTool type parameter above; a different type would throw
                // ClassCastException here.
                view.getCode((CodeModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public void login(String account,
                      String capcode,
                      String android_push_id,
                      String android_push_platform){
        // Device fields are filled in here, so callers supply only the account, the code and the
        // push fields. "android" is a fixed platform value.
        Observable observable = service.login(account, capcode, "android", Build.MODEL, getVersionName(context),
                Build.VERSION.RELEASE, android_push_id, android_push_platform);
        HttpTool<LoginModel2> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.login((LoginModel2)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public void loginOut(String token){
        Observable observable = service.loginOut(token);
        HttpTool<CodeModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.getCode((CodeModel) data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
