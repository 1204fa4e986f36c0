/*
 * Fetches share content for a post, a book or an invite, and sends every result to the same
 * ShareView.getShareDynamicBean callback. The three requests differ only in the endpoint and the
 * arguments they send.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.ShareDynamicBean;
import com.global.mami.model.social.view.ShareView;

import rx.Observable;

public class SharePresenter extends BasePresenter<ShareView> {

    private ShareView view;

    public SharePresenter(Context context, ShareView view) {
        super(context);
        this.view = view;
    }

    /**
     * Sends only condition_id; no token is included for post shares.
     */
    public void getDynamicShare(int condition_id) {
        Observable<ShareDynamicBean> observable = service.getDynamicShare(condition_id);
        new HttpTool<ShareDynamicBean>(observable).handleResponse(
                new HttpTool.ResponseListener<ShareDynamicBean>() {
                    @Override
                    public void onSuccess(ShareDynamicBean t) {
                        view.getShareDynamicBean(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * The caller supplies the token, which is sent with book_id; it is not read from storage.
     */
    public void getBookShare(String token, int book_id) {
        Observable<ShareDynamicBean> observable = service.getBookShare(token, book_id);
        new HttpTool<ShareDynamicBean>(observable).handleResponse(
                new HttpTool.ResponseListener<ShareDynamicBean>() {
                    @Override
                    public void onSuccess(ShareDynamicBean t) {
                        view.getShareDynamicBean(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Sends only the caller's token. Because all three methods share one callback, the view cannot
     * tell from the callback alone which kind of share arrived.
     */
    public void getInviteShareData(String token) {
        Observable<ShareDynamicBean> observable = service.getInviteShareData(token);
        new HttpTool<ShareDynamicBean>(observable).handleResponse(
                new HttpTool.ResponseListener<ShareDynamicBean>() {
                    @Override
                    public void onSuccess(ShareDynamicBean t) {
                        view.getShareDynamicBean(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }
}
