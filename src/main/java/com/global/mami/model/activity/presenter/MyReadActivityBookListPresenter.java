/*
 * Fetches the user's reading-activity book list through the service inherited from BasePresenter
 * and hands it to a MyReadActivityBookView. getMyShareBookList wraps the service Observable in an
 * HttpTool. That tool's listener casts a non-null result to MyReadActivityBookModel and forwards
 * it to getBookListSuccess. Failures are ignored, so the view gets no callback on error.
 */
package com.global.mami.model.activity.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.activity.model.MyReadActivityBookModel;
import com.global.mami.model.activity.view.MyReadActivityBookView;

import rx.Observable;

public class MyReadActivityBookListPresenter extends BasePresenter<MyReadActivityBookView> {
    MyReadActivityBookView readActivityView;

    public MyReadActivityBookListPresenter(Context context, MyReadActivityBookView view) {
        super(context);
        this.readActivityView = view;
    }

    public void getMyShareBookList(String userId) {
        Observable<MyReadActivityBookModel> myShareBookListModelObservable = service.getMyShareBookList(userId);
        HttpTool<MyReadActivityBookModel> addressListModelHttpTool = new HttpTool<>(myShareBookListModelObservable);
        addressListModelHttpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // A null payload is dropped silently, so the view must cope with receiving no
                // callback at all.
                if (data != null) {
                    readActivityView.getBookListSuccess((MyReadActivityBookModel) data);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
