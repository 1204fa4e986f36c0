/*
 * Each request method builds an Observable from the inherited service and hands it to HttpTool,
 * whose listener forwards the parsed model to the view stored at construction. Publishing has two
 * forms, releaseImg for image notes and releaseVideoNote for video, and both end in the same
 * releaseSuccess callback.
 */
package com.global.mami.model.release.presenter;

import android.content.Context;
import android.util.Log;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.release.model.ReleaseNoteModel;
import com.global.mami.model.release.model.TokenModel;
import com.global.mami.model.release.view.ReleaseNoteView;
import com.global.mami.utils.ToastUtils2;

import rx.Observable;

/**
 * Publishes notes and fetches the hint and upload token, calling the view from onSuccess; a failed
 * publish or token request is shown as a toast.
 */
public class ReleaseNotePresenter extends BasePresenter<ReleaseNoteView> {

    /**
     * Every callback here goes through this field, set once in the constructor; it is
     * package-private and not final.
     */
    ReleaseNoteView view;
    /**
     * Used only to show failure toasts; the same context also goes to the superclass.
     */
    private Context context;

    public ReleaseNotePresenter(Context context, ReleaseNoteView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    /**
     * Passes every argument unchanged to service.releaseImg. The order differs from
     * releaseVideoNote, where videos precedes video_thumbnails and coords follows lat and lon, so
     * callers must match each signature separately.
     */
    public void releaseNote(String title, String content, String tag, String topic_id, String video_thumbnails, String address, String country, String province, String city,
                            String district, String coords, double lat, double lon, String videos, String duration, String audio_id, String audio_key, int audio_duration) {
        Observable<BaseModel> baseModelObservable = service.releaseImg(title, content, tag, topic_id, video_thumbnails, address, country, province, city, district, coords, lat, lon, videos, duration, audio_id, audio_key, audio_duration);
        new HttpTool<BaseModel>(baseModelObservable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                view.releaseSuccess(data);
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils2.show(context, errorMsg);
            }
        });

    }

    /**
     * Fetches the hint; the view gets the whole ReleaseNoteModel, with title, content and
     * button_name under data.data.
     */
    public void releaseNoteHint() {
        Observable<ReleaseNoteModel> releaseNoteModelObservable = service.releaseHint();
        new HttpTool<ReleaseNoteModel>(releaseNoteModelObservable).handleResponse(new HttpTool.ResponseListener<ReleaseNoteModel>() {
            @Override
            public void onSuccess(ReleaseNoteModel data) {
                view.getHint(data);
            }

            // Failure is ignored here, with no toast and no view call, so the view may never
            // receive getHint.
            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Passes the TokenModel to the view's getToken; on failure only a toast appears and getToken
     * is not called.
     */
    public void getVideoUploadToken() {

        Observable<TokenModel> tokenModelObservable = service.getVideoUploadToken();
        new HttpTool<TokenModel>(tokenModelObservable).handleResponse(new HttpTool.ResponseListener<TokenModel>() {
            @Override
            public void onSuccess(TokenModel data) {
                view.getToken(data);
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils2.show(context, errorMsg);
            }
        });
    }

    /**
     * Same flow as releaseNote but through service.releaseVideoNote; duration is a long here, and
     * the last argument is orientation rather than audio_duration.
     */
    public void releaseVideoNote(String title, String content, String tag, String videos, String video_thumbnails, long duration, String address, String country, String province, String city, String district, double lat, double lon, String coords, String topic_id, String audio_id, String audio_key, int orientation) {
        Log.e("TAG", "releaseVideoNote: "+videos);
        Observable<BaseModel> baseModelObservable = service.releaseVideoNote(title, content, tag, videos, video_thumbnails, duration, address, country, province, city, district, lat, lon, coords, topic_id, audio_id, audio_key, orientation);
        new HttpTool<BaseModel>(baseModelObservable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                view.releaseSuccess(data);
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils2.show(context, errorMsg);
            }
        });
    }

    public void createTopic(String topicName, int type) {
    }

    public void getRecommendTopics() {
    }

    public void getSearchTopic(String keyword) {
    }

}
