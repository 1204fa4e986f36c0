/*
 * Sends like requests for comments and for book comments, reading the stored "TOKEN" value at call
 * time. Both results are reported through the single LikeView.likeSuccess callback. The context
 * field is used only for that token lookup.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.view.LikeView;

import rx.Observable;

public class LikePresenter extends BasePresenter<LikeView> {

    private Context context;
    private LikeView view;
    public LikePresenter(Context context, LikeView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    /**
     * 点赞
     *
     * @param condition_id
     */
    public void like(int condition_id) {
        // Uses the comment_thumb endpoint; the model goes to likeSuccess as is, with no null
        // filter.
        Observable<BaseModel> observable = service.comment_thumb(PreferenceUtils.getString(context, "TOKEN"), condition_id);
        new HttpTool<BaseModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        view.likeSuccess(baseModel);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }
    /**
     * Same flow against the book comment endpoint. Because it shares likeSuccess with like, a view
     * that uses both must remember which request it sent.
     */
    public void bookCommentlike(int condition_id) {
        Observable<BaseModel> observable = service.bookCommentlike(PreferenceUtils.getString(context, "TOKEN"), condition_id);
        new HttpTool<BaseModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        view.likeSuccess(baseModel);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }
}
