/*
 * Sends collect, uncollect and comment requests for a book and reports results to a
 * CollectBookView. Each method builds an Observable from the inherited service, wraps it in
 * HttpTool and listens for the reply. There are two collect calls and two uncollect calls, each
 * backed by its own service method, yet each pair reports to one shared view callback, so the view
 * handles both alike. No method reports a failure to the view, and the comment call ignores its
 * reply entirely.
 */
package com.global.mami.model.home.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.home.model.CollectModel;
import com.global.mami.model.home.view.CollectBookView;

import rx.Observable;

public class CollectBookPresenter extends BasePresenter<CollectBookView> {
    /**
     * Set once in the constructor and used by every success callback below.
     */
    private CollectBookView view;

    public CollectBookPresenter(Context context, CollectBookView iView) {
        super(context);
        view = iView;
    }

    /**
     * 收藏书籍
     */

    public void collectBook(String book_name, int book_id) {
        // book_name and book_id go to the service as given; nothing here checks them for null or
        // range.
        Observable observable = service.collectBook(book_name, book_id);
        new HttpTool<CollectModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<CollectModel>() {
                    @Override
                    public void onSuccess(CollectModel user) {
                        // The CollectModel reaches the view unchanged, including its int data
                        // value.
                        view.collectSuccess(user);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * 取消收藏书籍
     */

    public void cancleCollectBook(String book_name, int book_id) {
        Observable observable = service.cancleCollectBook(book_name, book_id);
        new HttpTool<CollectModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<CollectModel>() {
                    @Override
                    public void onSuccess(CollectModel user) {
                        // Reports through cancelCollectSuccess, the same callback
                        // cancleCollectBooks uses.
                        view.cancelCollectSuccess(user);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * Same flow as collectBook but through service.collectBooks, reporting to the same
     * collectSuccess callback.
     */
    public void collectBooks(String book_name, int book_id) {
        Observable observable = service.collectBooks(book_name, book_id);
        new HttpTool<CollectModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<CollectModel>() {
                    @Override
                    public void onSuccess(CollectModel user) {
                        view.collectSuccess(user);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * Same flow as cancleCollectBook but through service.cancleCollectBooks, reporting to the same
     * cancelCollectSuccess callback.
     */
    public void cancleCollectBooks(String book_name, int book_id) {
        Observable observable = service.cancleCollectBooks(book_name, book_id);
        new HttpTool<CollectModel>(observable)
                .handleResponse(new HttpTool.ResponseListener<CollectModel>() {
                    @Override
                    public void onSuccess(CollectModel user) {
                        view.cancelCollectSuccess(user);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * The reply is typed as Object and neither outcome reaches the view, so the caller gets no
     * word of success or failure.
     */
    public void comment(int book_id, String comment, String username) {
        Observable observable = service.commentBooks(book_id, comment, username);
        new HttpTool<Object>(observable)
                .handleResponse(new HttpTool.ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object response) {

                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }
}
