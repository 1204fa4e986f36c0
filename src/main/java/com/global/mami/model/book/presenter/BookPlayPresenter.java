/*
 * Loads a book's play data for a BookPlayView: it sends the book id with the stored TOKEN
 * preference and forwards the parsed BookPlayModel to getBookDataSuccess. The onFail body is
 * empty, so a failed request gives the view no callback.
 */
package com.global.mami.model.book.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.book.model.BookPlayModel;
import com.global.mami.model.book.view.BookPlayView;

import rx.Observable;

public class BookPlayPresenter extends BasePresenter<BookPlayView> {
    private BookPlayView view;
    /**
     * Held to read the token on each call to getBookData.
     */
    private Context context;

    public BookPlayPresenter(Context context, BookPlayView view) {
        super(context);
        this.context = context;
        this.view = view;
    }

    public void getBookData (int book_id){
        Observable<BookPlayModel> responseObservable = service.getBookPlayModel(book_id, PreferenceUtils.getString(context,"TOKEN"));
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<BookPlayModel>() {
            @Override
            public void onSuccess(BookPlayModel responseData) {
              view.getBookDataSuccess(responseData);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }
}
