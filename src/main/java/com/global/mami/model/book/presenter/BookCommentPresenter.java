/*
 * Loads, posts and deletes book comments for a BookCommentView. Each call builds an Observable
 * from the inherited service and hands it to HttpTool. On success, HttpTool's callback forwards
 * the parsed model to the matching view method. The comment list is fetched without a token, while
 * replying and deleting send the TOKEN preference. Only successful responses reach the view.
 */
package com.global.mami.model.book.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.book.model.BookCommentModel;
import com.global.mami.model.book.view.BookCommentView;
import com.global.mami.model.me.model.CodeModel;

import rx.Observable;

public class BookCommentPresenter extends BasePresenter<BookCommentView> {

    private BookCommentView bookCommentView;
    /**
     * Held only to read the TOKEN preference for reply and delete requests.
     */
    private Context context;

    public BookCommentPresenter(Context context, BookCommentView bookCommentView) {
        super(context);
        this.context = context;
        this.bookCommentView = bookCommentView;
    }


    /**
     * 导读的评论列表
     *
     * @param book_id
     * @param page
     * @param rank
     */
    public void getCommentList(int book_id, int page, String rank) {
        // book_id, page and rank are passed through unchanged, and no token is sent with this
        // request.
        Observable<BookCommentModel> responseObservable = service.commentList(book_id, page, rank);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<BookCommentModel>() {
            @Override
            public void onSuccess(BookCommentModel responseData) {
                bookCommentView.getCommentList(responseData);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    /**
     * 导读评论/回复评论
     *
     * @param book_id
     * @param comment_id
     * @param replyContent
     * @param reply_id
     */
    public void bookReply(int book_id, int comment_id, String replyContent, int reply_id) {
        // The argument order differs from this method's: service.bookReply takes replyContent and
        // reply_id before comment_id, so keep the two in step when editing either.
        Observable<BaseModel> responseObservable = service.bookReply(PreferenceUtils.getString(context, "TOKEN"), book_id, replyContent, reply_id, comment_id);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel responseData) {
                bookCommentView.commentBookSuccess(responseData);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }


    /**
     * 删除评论
     *
     * @param comment_id
     * @param position
     * @param child_position
     */
    public void delMyComment(int comment_id, int position, int child_position) {
        // Only comment_id and the token are sent; position and child_position never reach the
        // server.
        Observable<CodeModel> responseObservable = service.delMyComment(PreferenceUtils.getString(context, "TOKEN"), comment_id);
        new HttpTool<>(responseObservable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel responseData) {
                // position and child_position are echoed back unchanged alongside the response.
                bookCommentView.delSuccess(responseData, position, child_position);
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }
}
