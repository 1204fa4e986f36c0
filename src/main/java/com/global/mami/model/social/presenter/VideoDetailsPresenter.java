/*
 * Drives the video post screen: loading details, commenting, collecting, liking and deleting. Each
 * request reads the stored "TOKEN" value through PreferenceUtils at call time and forwards the
 * response to a VideoDetailsView callback. It reuses the image endpoints, so a video post's
 * details arrive as an ImageDetailsModel.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.ImageDetailsModel;
import com.global.mami.model.social.view.VideoDetailsView;

import rx.Observable;

public class VideoDetailsPresenter extends BasePresenter<VideoDetailsView> {
    private Context context;
    private VideoDetailsView view;

    public VideoDetailsPresenter(Context context, VideoDetailsView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    /**
     * Uses the same endpoint as the image detail screen. A null model is dropped before
     * getVideoDetailsSuccess.
     */
    public void getVideoDetails(int condition_id) {
        Observable<ImageDetailsModel> observable = service.getImageDetailsModel(PreferenceUtils.getString(context, "TOKEN"), condition_id);
        new HttpTool<ImageDetailsModel>(observable).handleResponse(
                new HttpTool.ResponseListener<ImageDetailsModel>() {
                    @Override
                    public void onSuccess(ImageDetailsModel t) {
                        if (t != null) {
                            view.getVideoDetailsSuccess(t);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    public void comment(int condition_id, String content) {

        // Empty or null content sends nothing. As on the image screen, the two empty strings fill
        // the trailing comment arguments.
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

    /**
     * Collects by info_id; null responses never reach collectSuccess.
     */
    public void collect(int info_id) {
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

    /**
     * Uses the same thumb endpoint as image likes and reports to likeVideoSuccess after a null
     * check.
     */
    public void likeVideo(int condition_id) {
        Observable<BaseModel> observable = service.thumb(PreferenceUtils.getString(context, "TOKEN"), condition_id);
        new HttpTool<BaseModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        if (baseModel != null) {
                            view.likeVideoSuccess(baseModel);
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * The token is read from storage here, while the image screen's deleteDynamic takes it from
     * the caller. The response goes to deleteSuccess with no null or code check.
     */
    public void deleteDynamic(int condition_id) {
        Observable<BaseModel> observable = service.deleteDynamic(PreferenceUtils.getString(context, "TOKEN"), condition_id);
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
