/*
 * Drives the image post detail screen: loading the post, recording a view, liking, collecting,
 * commenting, closing and deleting. Most requests read the stored "TOKEN" value through
 * PreferenceUtils at call time, so a changed token takes effect on the next call without
 * rebuilding the presenter. Results go to ImageDetailsView callbacks, except communityClose, which
 * only shows a toast through the kept context.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.ImageDetailsModel;
import com.global.mami.model.social.view.ImageDetailsView;
import com.global.mami.utils.ToastUtils2;

import rx.Observable;

public class ImageDetailsPresenter extends BasePresenter<ImageDetailsView> {

    private ImageDetailsView view;
    /**
     * Kept for token lookups and toasts; the base class receives it too.
     */
    private Context context;

    public ImageDetailsPresenter(Context context, ImageDetailsView view) {
        super(context);
        this.view = view;
        this.context = context;
    }

    /**
     * Loads the post by condition_id. A null model is dropped, so getImageDetailsSuccess only sees
     * non-null data.
     */
    public void getDetails(int condition_id) {
        Observable<ImageDetailsModel> observable = service.getImageDetailsModel(PreferenceUtils.getString(context, "TOKEN"), condition_id);
        new HttpTool<ImageDetailsModel>(observable).handleResponse(
                new HttpTool.ResponseListener<ImageDetailsModel>() {
                    @Override
                    public void onSuccess(ImageDetailsModel t) {
                        if (t != null) {
                            view.getImageDetailsSuccess(t);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * 记录浏览数
     *
     * @param condition_id
     */
    public void recordConditionID(int condition_id) {
        // Same null guard as getDetails. recordSuccess gets the BaseModel as is, and the presenter
        // does not inspect its code.
        Observable<BaseModel> observable = service.recordConditionID(PreferenceUtils.getString(context, "TOKEN"), condition_id);
        new HttpTool<BaseModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel t) {
                        if (t != null) {
                            view.recordSuccess(t);

                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * 点赞
     *
     * @param condition_id
     */
    public void like(int condition_id) {
        // Sends a thumb request for condition_id. The presenter keeps no liked state, and each
        // call sends one request.
        Observable<BaseModel> observable = service.thumb(PreferenceUtils.getString(context, "TOKEN"), condition_id);
        new HttpTool<BaseModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (baseModel != null) {
                            view.likeSuccess(baseModel);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    public void collect(int info_id) {
        // Identifies the item by info_id rather than condition_id; null responses are skipped.
        Observable<BaseModel> observable = service.collect(PreferenceUtils.getString(context, "TOKEN"), info_id);
        new HttpTool<BaseModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (baseModel != null) {
                            view.collectSuccess(baseModel);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    public void comment(int condition_id, String content) {

        // Empty or null content skips the request entirely, and the view gets no callback. The two
        // trailing empty strings fill the remaining comment arguments.
        if (!TextUtils.isEmpty(content)) {
            Observable<BaseModel> observable = service.comment(PreferenceUtils.getString(context, "TOKEN"), condition_id, content, "", "");
            new HttpTool<BaseModel>(observable).handleResponse(
                    new HttpTool.ResponseListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel baseModel) {
                            if (baseModel != null) {
                                view.commentSuccess(baseModel);
                            }

                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
        }
    }

    public void communityClose(int condition_id) {

        // This request sends no token. On success a toast with the server message appears only
        // when code equals 1. Any other code produces nothing, and the view is not notified.
        Observable<BaseModel> observable = service.communityClose(condition_id);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel t) {
                if (t.code == 1) {
                    ToastUtils2.show(context, t.msg);
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public void deleteDynamic(String token, int condition_id) {
        // The token comes from the caller rather than from storage, and the response is forwarded
        // to deleteSuccess as is.
        Observable<BaseModel> observable = service.deleteDynamic(token, condition_id);
        new HttpTool<BaseModel>(observable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel t) {
                view.deleteSuccess(t);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
