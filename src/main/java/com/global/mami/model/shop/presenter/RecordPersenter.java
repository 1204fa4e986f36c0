/*
 * Sends a user-habit record to the server and only logs on success; it keeps no view and tells the
 * caller nothing about the outcome.
 */
package com.global.mami.model.shop.presenter;

import android.content.Context;
import android.util.Log;

import com.global.comodule.app.BaseView;
import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;

import rx.Observable;

public class RecordPersenter extends BasePresenter<BaseView> {
    public RecordPersenter(Context context) {
        super(context);
    }

    /**
     * 记录用户习惯
     * @param resource_type
     * @param resource_id
     * @param button_type
     * @param call_button
     */
    public void record(String resource_type, int resource_id, String button_type, int call_button){
        // All four arguments are passed straight to recordHabit with no checks.
        Observable observable =service.recordHabit(resource_type, resource_id, button_type, call_button);
        // Raw ResponseListener, so onSuccess receives an untyped Object that is never inspected.
        new HttpTool<>(observable).handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                Log.e("TAG", "onSuccess: 记录用户习惯成功");
            }

            @Override
            public void onFail(String msg) {

            }
        });

    }


}
