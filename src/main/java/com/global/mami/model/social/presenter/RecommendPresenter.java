/*
 * Loads the recommended post feed for the stored token and a list position, passing results or a
 * failure signal to the RecommendView.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.DiscoverModel;
import com.global.mami.model.social.view.RecommendView;

import rx.Observable;

public class RecommendPresenter extends BasePresenter<RecommendView> {

    private RecommendView view;
    private Context context;

    public RecommendPresenter(Context context, RecommendView view) {
        super(context);
        this.view = view;
        this.context = context;
    }

    /**
     * index and offset go to getList unchanged, after the stored token. A null model is ignored. A
     * failure calls view.onError, the only onFail among these presenters that reaches a view.
     */
    public void getRecommendModel(int index, int offset) {
        Observable<DiscoverModel> observable = service.getList(PreferenceUtils.getString(context, "TOKEN"), index, offset);
        new HttpTool<DiscoverModel>(observable).handleResponse(
                new HttpTool.ResponseListener<DiscoverModel>() {
                    @Override
                    public void onSuccess(DiscoverModel discoverModel) {
                        if (discoverModel != null) {
                            view.getSuccess(discoverModel);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        view.onError();
                    }
                }
        );
    }
}
