/*
 * Manages book lists for the signed-in user: paged lists of collected and created lists; creating,
 * editing, deleting and viewing a list; and adding, moving or removing books in a list. Every
 * method builds an Observable from the inherited service with the caller's token, HttpTool runs
 * it, and the success callback forwards the parsed model to one BooksView method. Some operations
 * share a callback: updateBooks and addBookToBooks use addSuccess, and moveBookToBooks and
 * delBookFromBooks use moveSuccess. The view must therefore remember which request it sent.
 */
package com.global.mami.model.me.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.kotlin.booklist.MyCollectBooksModel;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.CreateBooksModel;
import com.global.mami.model.me.model.MoreBooksModel;
import com.global.mami.model.me.view.BooksView;
import com.global.mami.model.social.model.CreateBooksDetailsModel;

import rx.Observable;

public class BooksPresenter extends BasePresenter<BooksView> {
    private BooksView view;

    public BooksPresenter(Context context, BooksView view) {
        super(context);
        this.view = view;
    }


    /**
     * 我的收藏书单列表
     *
     * @param token
     * @param page
     */
    public void myCollectBooks(String token, int page) {
        // The service method used is moreCollectBooks, and the result type comes from the kotlin
        // booklist package.
        Observable observable = service.moreCollectBooks(token, page);
        new HttpTool<MyCollectBooksModel>(observable).handleResponse(new HttpTool.ResponseListener<MyCollectBooksModel>() {
            @Override
            public void onSuccess(MyCollectBooksModel myCollectBooksModel) {
                // Collected lists arrive through myCollectBooks, while created lists arrive
                // through getData, so the two lists use different view methods.
                view.myCollectBooks(myCollectBooksModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 我的创建书单列表
     *
     * @param token
     * @param page
     */
    public void myCreateBooks(String token, int page) {
        // page is forwarded as given. The presenter keeps no page count, so the caller tracks
        // which page comes next.
        Observable observable = service.moreCreateBooks(token, page);
        new HttpTool<MoreBooksModel>(observable).handleResponse(new HttpTool.ResponseListener<MoreBooksModel>() {
            @Override
            public void onSuccess(MoreBooksModel moreBooksModel) {
                view.getData(moreBooksModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 创建书单
     *
     * @param token
     * @param bookListName        书单名称
     * @param bookListDescription 书单描述
     */
    public void createBooks(String token, String bookListName, String bookListDescription) {
        // Name and description go to the service in that order. Both are Strings, so swapping them
        // still compiles.
        Observable observable = service.createBooks(token, bookListName, bookListDescription);
        new HttpTool<CreateBooksModel>(observable).handleResponse(new HttpTool.ResponseListener<CreateBooksModel>() {
            @Override
            public void onSuccess(CreateBooksModel createBooksModel) {
                view.createSuccess(createBooksModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }

    /**
     * Sends a new name and description for the list identified by bookListId. The result reaches
     * the view through addSuccess, the same method addBookToBooks uses.
     */
    public void updateBooks(String token, int bookListId, String bookListName, String bookListDescription) {
        Observable observable = service.updateBooks(token, bookListId, bookListName, bookListDescription);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.addSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 添加书籍到书单
     *
     * @param token
     * @param bookIds
     * @param bookListId
     */
    public void addBookToBooks(String token, String bookIds, int bookListId) {
        // bookIds is a single String passed straight to the service, and the presenter neither
        // builds nor checks its format.
        Observable observable = service.addBookToBooks(token, bookIds, bookListId);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.addSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 书单详情
     *
     * @param token
     * @param bookListId
     */
    public void createBooksDetails(String token, int bookListId) {
        // Fetches one list's details by id, and the result type comes from the social package.
        Observable observable = service.createBooksDetails(token, bookListId);
        new HttpTool<CreateBooksDetailsModel>(observable).handleResponse(new HttpTool.ResponseListener<CreateBooksDetailsModel>() {
            @Override
            public void onSuccess(CreateBooksDetailsModel createBooksDetailsModel) {
                view.createBooksDetails(createBooksDetailsModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 删除我创建的书单
     *
     * @param token
     * @param bookListIds
     */
    public void delMyCreateBooks(String token, String bookListIds) {
        // bookListIds is passed as one String and is not parsed here. This is the only call that
        // reports through delSuccess.
        Observable observable = service.delMyCreateBooks(token,bookListIds);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.delSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 移动书籍到新的书单
     *
     * @param token
     * @param bookIds
     * @param oldBookListId
     * @param newBookListId
     */

    public void moveBookToBooks(String token, String bookIds, int oldBookListId, int newBookListId) {
        // Moves the books in bookIds from oldBookListId to newBookListId. Both ids are ints, so
        // swapping them compiles but moves the books the wrong way.
        Observable observable = service.moveBookToBooks(token, bookIds, oldBookListId, newBookListId);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.moveSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }


    /**
     * 删除书单里的书籍
     *
     * @param token
     * @param bookIds
     * @param bookListId
     */

    public void delBookFromBooks(String token, String bookIds, int bookListId) {
        // Reports through moveSuccess, not delSuccess, even though it removes books.
        Observable observable = service.delBookFromBooks(token, bookIds, bookListId);
        new HttpTool<CodeModel>(observable).handleResponse(new HttpTool.ResponseListener<CodeModel>() {
            @Override
            public void onSuccess(CodeModel codeModel) {
                view.moveSuccess(codeModel);
            }

            @Override
            public void onFail(String e) {

            }
        });
    }
}
