/*
 * Callbacks for a search screen: list, bar and mark results, plus clickBar, which SearchBarHolder
 * calls with the tapped entry's item id.
 */
package com.global.mami.model.search.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.search.model.MarkModel;
import com.global.mami.model.search.model.SearchBarModel;
import com.global.mami.model.search.model.SearchListModel;

public interface ISearchView extends BaseView {
    void getListSuccess(SearchListModel listModel);
    void getBarSuccess(SearchBarModel barModel);
    void getBarMarkSuccess(MarkModel markModel);
    void getListMarkSuccess(MarkModel markModel);
    void clickBar(int id);
}
