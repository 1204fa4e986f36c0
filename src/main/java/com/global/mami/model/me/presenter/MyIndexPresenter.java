/*
 * Loads data for the user's own profile area: header info, a paged feed of posts, collected books
 * in paged and unpaged form, the collection count, and removing a book from the collection. Every
 * method sends one request through the inherited service with a token supplied by the caller. It
 * wraps the request in an HttpTool typed with the reply model and, on success, casts the reply and
 * calls the matching MyIndexView method. The presenter keeps no state besides the view, so paging
 * position and call order are left to the caller.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.me.model.CollectBookModel;
import com.global.mami.model.me.model.CollectBooksModel;
import com.global.mami.model.me.model.CollectNumModel;
import com.global.mami.model.me.model.MyDynamicModel;
import com.global.mami.model.me.model.MyIndexTopModel;
import com.global.mami.model.me.view.MyIndexView;

import rx.Observable;

public class MyIndexPresenter extends BasePresenter<MyIndexView>{

    /**
     * This is the only state the presenter holds, and every success callback reports to it.
     */
    private MyIndexView view;

    public MyIndexPresenter(Context context, MyIndexView view){
        super(context);
        this.view = view;
    }

    public void getMyIndexTop(String token){
        Observable observable = service.getMeTop(token);
        HttpTool<MyIndexTopModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.myIndexTop((MyIndexTopModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * curPage is passed straight through, so the caller tracks which page comes next.
     */
    public void myDynamic(String token, int curPage){
        Observable observable = service.myDynamic(token, curPage);
        HttpTool<MyDynamicModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.myDynamic((MyDynamicModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * This is the paged form of the collection list. myCollectBooks fetches the list without a
     * page and reports through collectBooks instead of collectBook.
     */
    public void myCollectBook(String token, int page){
        Observable observable = service.myCollectBook(token, page);
        HttpTool<CollectBookModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.collectBook((CollectBookModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Only a BaseModel comes back, and nothing here reloads the list afterwards. The view can call
     * myCollectBook or getCollectNum again to show the change.
     */
    public void bookCancleCollect(String token, String bookId){
        Observable observable = service.bookCancleCollect(token, bookId);
        HttpTool<BaseModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.removeSuccess((BaseModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Takes no page argument, unlike myCollectBook, and its reply is parsed as a
     * CollectBooksModel.
     */
    public void myCollectBooks(String token){
        Observable observable = service.myCollectBooks(token);
        HttpTool<CollectBooksModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.collectBooks((CollectBooksModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * The result goes to the view's getCollectNum, a view method with the same name as this one.
     */
    public void getCollectNum(String token){
        Observable observable = service.getCollectNum(token);
        HttpTool<CollectNumModel> httpTool = new HttpTool<>(observable);
        httpTool.handleResponse(new HttpTool.ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                view.getCollectNum((CollectNumModel)data);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
