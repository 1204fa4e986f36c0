/*
 * Serves two screens: a browsing-history list with clearing, reported to HistoryView, and a growth
 * report, reported to RecordInterface. Each constructor stores only one of the two views. An
 * instance built with a HistoryView may call only the browsing and clear methods, and one built
 * with a RecordInterface may call only growthReport. The other field stays null, and its callback
 * would throw a NullPointerException.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.HistoryModel;
import com.global.mami.model.me.model.LearnRecordModel;
import com.global.mami.model.me.view.HistoryView;
import com.global.mami.model.me.view.RecordInterface;

import rx.Observable;

public class HistoryPresenter extends BasePresenter<HistoryView> {
    private HistoryView view;
    /**
     * Set only by the RecordInterface constructor and used only by growthReport.
     */
    private RecordInterface recordView;

    public HistoryPresenter(Context context, HistoryView view) {
        super(context);
        this.view = view;
    }

    /**
     * The overload is chosen by the static type of the view argument. An object implementing both
     * interfaces would need a cast to pick one, or the call is ambiguous.
     */
    public HistoryPresenter(Context context, RecordInterface view) {
        super(context);
        this.recordView = view;
    }


    /**
     * 浏览记录列表
     * @param token
     * @param p
     */
    public void browsingHistory(String token,int p) {
        Observable observable = service.browsingHistory(token, p);
        new HttpTool<HistoryModel>(observable).handleResponse(new HttpTool.ResponseListener<HistoryModel>() {
            @Override
            public void onSuccess(HistoryModel historyModel) {
                view.browsingHistory(historyModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }
    /**
     * Same as the two-argument form but also sends the browsing int to the service. Both forms
     * deliver through view.browsingHistory.
     */
    public void browsingHistory(String token, int page,int browsing) {
        Observable observable = service.browsingHistory(token, page,browsing);
        new HttpTool<HistoryModel>(observable).handleResponse(new HttpTool.ResponseListener<HistoryModel>() {
            @Override
            public void onSuccess(HistoryModel historyModel) {
                view.browsingHistory(historyModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 清空浏览记录
     *
     * @param token
     */
    public void historyClear(String token) {
        Observable observable = service.historyClear(token);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.clearSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });

    }


    /**
     * 查看阅读记录
     *
     * @param token
     */
    public void growthReport(String token) {
        Observable observable = service.growthReport(token);
        new HttpTool<LearnRecordModel>(observable).handleResponse(new HttpTool.ResponseListener<LearnRecordModel>() {
            @Override
            public void onSuccess(LearnRecordModel learnRecordModel) {
                // recordView is non-null only when the RecordInterface constructor was used.
                recordView.getLearnRecord(learnRecordModel);
            }

            @Override
            public void onFail(String e) {

            }
        });

    }


}
