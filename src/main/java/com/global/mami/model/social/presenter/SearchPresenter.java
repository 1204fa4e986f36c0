/*
 * Runs the search screen's requests: hot searches, book results, goods results, keyword hints, and
 * the free book list. Each method is a single request whose parsed model goes to its own
 * SearchView callback, so results from different methods never share a callback. Calls are
 * independent of one another and may complete in any order.
 */
package com.global.mami.model.social.presenter;

import android.content.Context;

import com.global.comodule.http.HttpTool;
import com.global.mami.app.BasePresenter;
import com.global.mami.model.home.model.FreeBookListModel;
import com.global.mami.model.home.model.GoodsSearchResultModel;
import com.global.mami.model.home.model.SearchHintModel;
import com.global.mami.model.social.model.BookSearchResultModel;
import com.global.mami.model.social.model.HotSearchModel;
import com.global.mami.model.social.view.SearchView;

import rx.Observable;

public class SearchPresenter extends BasePresenter<SearchView> {

    private SearchView view;

    public SearchPresenter(Context context, SearchView view) {
        super(context);
        this.view = view;
    }

    /**
     * Loads the hot search data with no arguments and delivers it to view.getData.
     */
    public void searchData(){
        Observable<HotSearchModel> observable = service.getSearchData();
        new HttpTool<HotSearchModel>(observable).handleResponse(
                new HttpTool.ResponseListener<HotSearchModel>() {
                    @Override
                    public void onSuccess(HotSearchModel t) {
                        view.getData(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Book search by keyword and page. The keyword is passed as given, with no trimming or empty
     * check here.
     */
    public void searchResult(String keyword,int page){
        Observable<BookSearchResultModel> observable = service.searchResult(keyword,page);
        new HttpTool<BookSearchResultModel>(observable).handleResponse(
                new HttpTool.ResponseListener<BookSearchResultModel>() {
                    @Override
                    public void onSuccess(BookSearchResultModel t) {
                        view.searchSuccess(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Goods search also takes pageSize. Its results go to searchGoodsSuccess, kept apart from book
     * results.
     */
    public void searchGoodsResult(String keyword,int page,int pageSize){
        Observable<GoodsSearchResultModel> observable = service.searchGoodsResult(keyword,page,pageSize);
        new HttpTool<GoodsSearchResultModel>(observable).handleResponse(
                new HttpTool.ResponseListener<GoodsSearchResultModel>() {
                    @Override
                    public void onSuccess(GoodsSearchResultModel t) {
                        view.searchGoodsSuccess(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * Each call issues its own request and earlier ones are not cancelled, so the order of hints
     * reaching searchHint may not match the order in which keywords were typed.
     */
    public void searchHintList(String keyword){
        Observable<SearchHintModel> observable = service.searchHintList(keyword);
        new HttpTool<SearchHintModel>(observable).handleResponse(
                new HttpTool.ResponseListener<SearchHintModel>() {
                    @Override
                    public void onSuccess(SearchHintModel t) {
                        view.searchHint(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

    /**
     * The free book list model comes from the home package and is passed to getFreeBookList.
     */
    public void freeBooklist(){
        Observable<FreeBookListModel> observable = service.freeBooksList();
        new HttpTool<FreeBookListModel>(observable).handleResponse(
                new HttpTool.ResponseListener<FreeBookListModel>() {
                    @Override
                    public void onSuccess(FreeBookListModel t) {
                        view.getFreeBookList(t);
                    }

                    @Override
                    public void onFail(String error) {

                    }
                }
        );
    }

}
