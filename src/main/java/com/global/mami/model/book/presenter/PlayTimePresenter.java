/*
 * Reports the play time for a book to the server and discards the response, since both callbacks
 * are empty and no view is held.
 */
package com.global.mami.model.book.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.book.view.PlayTimeView;

import rx.Observable;

public class PlayTimePresenter extends BasePresenter<PlayTimeView> {

    public PlayTimePresenter(Context context) {
        super(context);
    }

    public void postPlayTime(int book_id, String playTime) {
        // playTime is sent as a String exactly as given and without a token; callers get no
        // completion or failure signal.
        Observable<BaseModel> responseObservable = service.postPlayTime(book_id,playTime);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel responseData) {

            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }
}
