/*
 * Fetches goods details, adds items to the cart and reads the cart state for a BookDetailsView.
 * Callers pass the token in, so this presenter keeps no Context and does not read preferences
 * itself. After a successful add, the value "Success" is posted on the LiveDataBus channel
 * "OptionalRefresh". The onFail bodies are empty, so only successful responses reach the view or
 * the bus.
 */
package com.global.mami.model.book.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.model.AddCartModel;
import com.global.mami.model.book.model.GoodsModel;
import com.global.mami.model.book.view.BookDetailsView;

import rx.Observable;

public class BookGoodsPresenter extends BasePresenter<BookDetailsView> {

    private BookDetailsView view;

    public BookGoodsPresenter(Context context, BookDetailsView view) {
        super(context);
        this.view = view;
    }


    public void getBookData(int bookId, String customs_id, String list_id) {
        // customs_id and list_id are forwarded exactly as the caller gives them.
        Observable<GoodsModel> responseObservable = service.getBookGoodsModel(bookId, customs_id, list_id);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<GoodsModel>() {
            @Override
            public void onSuccess(GoodsModel responseData) {
                view.getBookDetailSuccess(responseData);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    public void addCart(int bookId, String token,int num) {
        // Sends bookId, a constant 1, the token and num to service.addCart, in that order.
        Observable<AddCartModel> responseObservable = service.addCart(bookId, 1, token,num);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<AddCartModel>() {
            @Override
            public void onSuccess(AddCartModel responseData) {
                view.addCartSuccess(responseData);
                // The broadcast runs only on success and only after the view has received the
                // response.
                LiveDataBus.get().with("OptionalRefresh").setValue("Success");
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    public void getCartNum(String token) {
        // AddCartModel is reused as the response type here, and the result goes to
        // getCartNumSuccess.
        Observable<AddCartModel> responseObservable = service.getCartNum(token);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<AddCartModel>() {
            @Override
            public void onSuccess(AddCartModel responseData) {
                view.getCartNumSuccess(responseData);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }
}
