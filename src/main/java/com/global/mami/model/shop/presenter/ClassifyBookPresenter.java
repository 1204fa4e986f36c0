/*
 * Loads category data for a ClassifyBookView. Each method asks the inherited service for an
 * Observable, hands it to HttpTool, and forwards the parsed model to one view callback: getBooks
 * feeds getSuccess, getClassify feeds classify and getClassify2 feeds classify2. Failures are
 * dropped, so the view hears nothing when a request fails. The calls share no state in this class
 * beyond the view.
 */
package com.global.mami.model.shop.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.shop.model.ClassifyBookModel;
import com.global.mami.model.shop.model.ClassifyModel;
import com.global.mami.model.shop.view.ClassifyBookView;

import rx.Observable;

public class ClassifyBookPresenter extends BasePresenter<ClassifyBookView> {
    /**
     * Set once in the constructor; every success callback goes through it.
     */
    private ClassifyBookView view;

    public ClassifyBookPresenter(Context context, ClassifyBookView view) {
        super(context);
        this.view = view;
    }

    public void getBooks(int level, int sort_type,int type_id) {
        Observable observable = service.getBooks(level, sort_type,type_id);
        new HttpTool<>(observable).handleResponse(new HttpTool.ResponseListener<ClassifyBookModel>() {
            @Override
            public void onSuccess(ClassifyBookModel data) {
                view.getSuccess(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    public void getClassify() {
        Observable observable =service.getClassify();
        new HttpTool<>(observable).handleResponse(new HttpTool.ResponseListener<ClassifyModel>() {
            @Override
            public void onSuccess(ClassifyModel data) {
                view.classify(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });


    }


    /**
     * Same ClassifyModel as getClassify but narrowed by type_id and routed to classify2, so the
     * view can keep the two lists apart.
     */
    public void getClassify2(int type_id) {
        Observable observable =service.getClassify2(type_id);
        new HttpTool<>(observable).handleResponse(new HttpTool.ResponseListener<ClassifyModel>() {
            @Override
            public void onSuccess(ClassifyModel data) {
                view.classify2(data);
            }

            @Override
            public void onFail(String msg) {

            }
        });


    }
}
