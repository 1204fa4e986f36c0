/*
 * Loads and edits the user's profile. getMyIndexTop fetches profile data for a user id, and the
 * other methods each change one field: avatar, background image, nickname, bio, gender, education,
 * matchmakerStatus, job or birthday. Each builds an Observable from the inherited service, and
 * HttpTool runs it. Profile loads go to getData and edits to editSuccess with a CodeModel, so a
 * view issuing several edits cannot tell from the callback alone which one succeeded.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.MyIndexTopModel;
import com.global.mami.model.me.view.EditPersonalView;

import okhttp3.MultipartBody;

import rx.Observable;

public class EditPersonalPresenter extends BasePresenter<EditPersonalView> {

    private EditPersonalView view;

    public EditPersonalPresenter(Context context, EditPersonalView view) {
        super(context);
        this.view = view;
    }

    /**
     * 获取个人信息
     *
     * @param token
     * @param to_user_id
     */
    public void getMyIndexTop(String token, String to_user_id) {

        // The profile is looked up by to_user_id, passed as a String, together with the token.
        Observable observable = service.getMyIndexTop(token, to_user_id);
        new HttpTool<MyIndexTopModel>(observable).handleResponse(new HttpTool.ResponseListener<MyIndexTopModel>() {
            @Override
            public void onSuccess(MyIndexTopModel myIndexTopModel) {
                // Profile data arrives through getData rather than editSuccess, so loading and
                // saving use different view methods.
                view.getData(myIndexTopModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 修改头像
     *
     * @param token  令牌
     * @param avatar 头像
     */
    public void uploadHead(String token, MultipartBody.Part avatar) {
        // The upload is multipart, so the token is wrapped with HttpTool.toRequestBody to travel
        // as a form part beside the image. The text edits pass the token as a plain String
        // instead.
        Observable observable = service.updateHead(HttpTool.toRequestBody(token), avatar);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.editSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 修改背景图
     *
     * @param token      令牌
     * @param background 图片
     */
    public void uploadBg(String token, MultipartBody.Part background) {
        // Follows the same multipart pattern as uploadHead and also reports through editSuccess,
        // so the view cannot tell from the callback which image changed.
        Observable observable = service.updateBg(HttpTool.toRequestBody(token), background);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.editSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 修改昵称
     *
     * @param token
     * @param name
     */
    public void editUserNickname(String token, String name) {
        // The service method is updateName. name is sent as given and is not checked here for
        // being empty or for its length.
        Observable observable = service.updateName(token, name);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.editSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 编辑个人简介
     *
     * @param userToken 令牌
     * @param memo      简介
     */
    public void updateBio(String userToken, String memo) {
        Observable observable = service.updateBio(userToken, memo);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.editSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 编辑性别
     *
     * @param userToken 令牌
     * @param gender    性别
     */
    public void editSex(String userToken, int gender) {
        // gender is an int passed through unchanged, and its range is not checked here.
        Observable observable = service.updateSex(userToken, gender);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.editSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }

    /**
     * education is an int sent as given with no range check, and success goes to editSuccess like
     * the other edits.
     */
    public void editEdu(String userToken, int education) {
        Observable observable = service.updateEdu(userToken, education);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.editSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * Sends matchmakerStatus as an int through updateMatch unchanged and reports through
     * editSuccess.
     */
    public void editMatch(String userToken, int matchmakerStatus) {
        Observable observable = service.updateMatch(userToken, matchmakerStatus);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.editSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * @param userToken 令牌
     * @param job       职业
     */
    public void editJob(String userToken, String job) {
        // job is a free String sent unchanged through updateJob.
        Observable observable = service.updateJob(userToken, job);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.editSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * @param userToken
     * @param memo      生日
     */
    public void editBirthday(String userToken, String memo) {
        // memo carries the birthday as a String. Its format is not checked here, so the caller
        // must send the form the service expects.
        Observable observable = service.updateBirthday(userToken, memo);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {

            }

            @Override
            public void onFail(String e) {

            }
        });
    }
}
