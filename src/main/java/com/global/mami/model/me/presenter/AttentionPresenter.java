/*
 * Loads the follow and fan lists and follows or unfollows users. Each method builds a request
 * Observable from the inherited service, hands it to HttpTool and forwards the success result to
 * AttentionView. The two list calls take the token as an argument, while attention and
 * cancelAttention read it from preferences under the key TOKEN through the stored Context. Both
 * lists report through getSuccess and both follow actions through attentionSuccess, so the view
 * must know which request it last sent to interpret a callback.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.AttentionModel;
import com.global.mami.model.me.view.AttentionView;

import rx.Observable;

public class AttentionPresenter extends BasePresenter<AttentionView> {
    private AttentionView view;
    /**
     * Needed only to read the stored token in attention and cancelAttention.
     */
    private Context context;

    public AttentionPresenter(Context context, AttentionView view) {
        super(context);
        this.context = context;
        this.view = view;
    }


    /**
     * 我的关注列表
     *
     * @param token
     */
    public void myAttentionList(String token) {
        Observable observable = service.myAttentionList(token);
        new HttpTool<AttentionModel>(observable).handleResponse(new HttpTool.ResponseListener<AttentionModel>() {
            @Override
            public void onSuccess(AttentionModel attentionModel) {
                // Uses the same callback as myFansList, so an AttentionModel alone does not tell
                // which list arrived.
                view.getSuccess(attentionModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 我的粉丝列表
     *
     * @param token
     */
    public void myFansList(String token) {
        Observable observable = service.myFansList(token);
        new HttpTool<AttentionModel>(observable).handleResponse(new HttpTool.ResponseListener<AttentionModel>() {
            @Override
            public void onSuccess(AttentionModel attentionModel) {
                view.getSuccess(attentionModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 关注用户
     * @param userId
     */
    public void attention(int userId) {
        // Reads the token at call time, so a token saved after this presenter was constructed is
        // still used.
        Observable observable = service.attention(PreferenceUtils.getString(context, "TOKEN"), userId);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                view.attentionSuccess(baseModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 取消关注
     * @param userId
     */
    public void cancelAttention(int userId) {
        Observable observable = service.cancelAttention(PreferenceUtils.getString(context,"TOKEN"),userId);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                // Reuses attentionSuccess, so the view cannot tell an unfollow from a follow by
                // the callback.
                view.attentionSuccess(baseModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }
}
