/*
 * Extends BaseView with search callbacks, each receiving one model: search hints, hot searches,
 * book search results, a free book list and goods search results. Three of these models come from
 * the home model package and two from the social one.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.home.model.FreeBookListModel;
import com.global.mami.model.home.model.GoodsSearchResultModel;
import com.global.mami.model.home.model.SearchHintModel;
import com.global.mami.model.social.model.BookSearchResultModel;
import com.global.mami.model.social.model.HotSearchModel;

public interface SearchView extends BaseView {
    void searchHint(SearchHintModel searchHintModel);

    void getData(HotSearchModel hotSearchModel);

    void searchSuccess(BookSearchResultModel bookSearchResultModel);

    void getFreeBookList(FreeBookListModel freeBookListModel);

    void searchGoodsSuccess(GoodsSearchResultModel goodsSearchResultModel);
}
