/*
 * Sends a collect-or-like request for a post and returns the resulting DiscoverModel to the
 * CollectAndLikeView. The context is kept so the stored token can be read at call time.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.DiscoverModel;
import com.global.mami.model.social.view.CollectAndLikeView;

import rx.Observable;

public class CollectAndLikePresenter extends BasePresenter<CollectAndLikeView> {

    private CollectAndLikeView view;
    private Context context;

    public CollectAndLikePresenter(Context context, CollectAndLikeView view) {
        super(context);
        this.view = view;
        this.context = context;
    }

    /**
     * Two tokens reach the service. The value stored under the "TOKEN" key is read fresh on each
     * call and sent first. The caller's token parameter is sent second, followed by condition_id
     * and index unchanged.
     */
    public void collectAndLike(String token, int condition_id, int index) {
        Observable<DiscoverModel> observable = service.collectAndLike(PreferenceUtils.getString(context, "TOKEN"), token, condition_id, index);
        new HttpTool<DiscoverModel>(observable).handleResponse(
                new HttpTool.ResponseListener<DiscoverModel>() {
                    @Override
                    public void onSuccess(DiscoverModel t) {
                        view.getSuccess(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }
}
