/*
 * Receives the server's CollectModel after a book is added to or removed from the collection.
 */
package com.global.mami.model.home.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.home.model.CollectModel;

public interface CollectBookView extends BaseView {
    void collectSuccess(CollectModel collectModel);
    void cancelCollectSuccess(CollectModel collectModel);
}
