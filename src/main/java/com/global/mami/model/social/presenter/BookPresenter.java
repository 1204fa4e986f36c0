/*
 * Serves the book screens: a paged book index, the chart index, chart details from two endpoints,
 * and book list details. Every method follows the same shape: ask the inherited service for an
 * Observable, hand it to a new HttpTool, and forward the parsed model to the matching BookView
 * callback. Each call makes one request, and separate requests may complete in any order.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.social.model.BookListDetailsModel;
import com.global.mami.model.social.model.BooksModel;
import com.global.mami.model.social.model.ChartsDetailsModel;
import com.global.mami.model.social.model.ChartsIndexModel;
import com.global.mami.model.social.view.BookView;

import rx.Observable;

public class BookPresenter extends BasePresenter<BookView> {

    /**
     * The view passed at construction; every success callback is delivered here.
     */
    private BookView view;

    public BookPresenter(Context context, BookView view) {
        super(context);
        this.view = view;
    }

    /**
     * Fetches page number page of the book index and passes the result to view.booksIndex.
     */
    public void booksIndex(int page){
        Observable<BooksModel> observable = service.booksIndex(page);
        new HttpTool<BooksModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BooksModel>() {
                    @Override
                    public void onSuccess(BooksModel t) {
                        view.booksIndex(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Takes no arguments; the chart index goes to view.chartsIndex.
     */
    public void chartsIndex(){
        Observable<ChartsIndexModel> observable = service.chartsIndex();
        new HttpTool<ChartsIndexModel>(observable).handleResponse(
                new HttpTool.ResponseListener<ChartsIndexModel>() {
                    @Override
                    public void onSuccess(ChartsIndexModel t) {
                        view.chartsIndex(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Fetches one chart by ranklist_id and type and delivers it through view.chartsDetails.
     */
    public void chartsDetails(int ranklist_id, String type){
        Observable<ChartsDetailsModel> observable = service.chartsDetails(ranklist_id,type);
        new HttpTool<ChartsDetailsModel>(observable).handleResponse(
                new HttpTool.ResponseListener<ChartsDetailsModel>() {
                    @Override
                    public void onSuccess(ChartsDetailsModel t) {
                        view.chartsDetails(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Same as chartsDetails but calls the shop endpoint. Both land in view.chartsDetails, so the
     * view must know which one it asked for.
     */
    public void shopChartsDetails(int ranklist_id, String type){
        Observable<ChartsDetailsModel> observable = service.shopChartsDetails(ranklist_id,type);
        new HttpTool<ChartsDetailsModel>(observable).handleResponse(
                new HttpTool.ResponseListener<ChartsDetailsModel>() {
                    @Override
                    public void onSuccess(ChartsDetailsModel t) {
                        view.chartsDetails(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Fetches the list details for block_id and type, delivered through view.bookListDetails.
     */
    public void bookListDetails(int block_id, String type){
        Observable<BookListDetailsModel> observable = service.bookListDetails(block_id,type);
        new HttpTool<BookListDetailsModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BookListDetailsModel>() {
                    @Override
                    public void onSuccess(BookListDetailsModel t) {
                        view.bookListDetails(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

}
