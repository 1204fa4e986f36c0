/*
 * Loads home page and edit-recommend data and hands the parsed replies to a HomeView. The two
 * getHome overloads call different getHomeData service variants, one keyed by uuid and one by user
 * name and book id, but both deliver a HomeModel to homeData, so the view treats them alike.
 * getEditRecommend delivers an EditRecommendModel to EditRecommendData on the view. A failure in
 * any of the three calls gives the view no callback.
 */
package com.global.mami.model.home.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.home.model.EditRecommendModel;
import com.global.mami.model.home.model.HomeModel;
import com.global.mami.model.home.view.HomeView;

import rx.Observable;

public class HomePresenter extends BasePresenter<HomeView> {

    private HomeView view;

    public HomePresenter(Context context, HomeView iView) {
        super(context);
        view = iView;
    }

    public void getHome(String uuid) {
        Observable observable = service.getHomeData(uuid);
        // HttpTool is typed to HomeModel here, matching the listener's model type.
        new HttpTool<HomeModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<HomeModel>() {
                    @Override
                    public void onSuccess(HomeModel response) {
                        view.homeData(response);
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });
    }

    /**
     * Uses the same homeData callback as the uuid version; only the request parameters differ.
     */
    public void getHome(String user_name, int book_id) {
        Observable observable = service.getHomeData(user_name, book_id);
        new HttpTool<HomeModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<HomeModel>() {
                    @Override
                    public void onSuccess(HomeModel response) {
                        view.homeData(response);
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });
    }

    public void getEditRecommend(String uuid) {
        Observable observable = service.getEditRecommend(uuid);
        // The reply goes to EditRecommendData, not homeData, so the view can tell the two loads
        // apart.
        new HttpTool<EditRecommendModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<EditRecommendModel>() {
                    @Override
                    public void onSuccess(EditRecommendModel response) {
                        view.EditRecommendData(response);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

}
