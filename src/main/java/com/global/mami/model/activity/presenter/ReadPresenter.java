/*
 * Loads a reading activity and a book's share data for a ReadActivityView, using the service
 * inherited from BasePresenter. Each request method wraps its Observable in a new HttpTool and
 * forwards a non-null result to the matching view callback. The two requests are independent and
 * may finish in either order. Failures and null results produce no callback.
 */
package com.global.mami.model.activity.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.activity.model.ReadActivityModel;
import com.global.mami.model.activity.model.ReadShareModel;
import com.global.mami.model.activity.view.ReadActivityView;

import rx.Observable;

public class ReadPresenter extends BasePresenter<ReadActivityView> {
    ReadActivityView readActivityView;

    public ReadPresenter(Context context, ReadActivityView view) {
        super(context);
        this.readActivityView = view;
    }

    /**
     * Despite the method name, this requests the activity for ActivityId and userId and delivers a
     * ReadActivityModel to getActivitySuccess.
     */
    public void getMyAddressList(String ActivityId, String userId) {
        Observable<ReadActivityModel> addressListModelObservable = service.getReadActivityModel(ActivityId, userId);
        HttpTool<ReadActivityModel> addressListModelHttpTool = new HttpTool<>(addressListModelObservable);
        addressListModelHttpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    readActivityView.getActivitySuccess((ReadActivityModel) data);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }



    /**
     * Requests share data for userId and bookId and delivers it to getShareModelSuccess; its data
     * field is the ReadShareData type that ShareReadPopup takes.
     */
    public void getReadShareBook(String userId, String bookId) {
        Observable<ReadShareModel> addressListModelObservable = service.getReadShareBook(userId, bookId);
        HttpTool<ReadShareModel> addressListModelHttpTool = new HttpTool<>(addressListModelObservable);
        addressListModelHttpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    readActivityView.getShareModelSuccess((ReadShareModel) data);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
