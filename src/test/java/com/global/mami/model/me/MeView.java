/*
 * Gives each MyIndexView callback listed here an empty body, so a test can subclass it and
 * override only the callbacks it asserts on. Being abstract, it leaves any other MyIndexView
 * method for the subclass to write.
 */
package com.global.mami.model.me;

import com.global.mami.app.BaseModel;
import com.global.mami.model.me.model.CollectBookModel;
import com.global.mami.model.me.model.CollectBooksModel;
import com.global.mami.model.me.model.CollectNumModel;
import com.global.mami.model.me.model.MyDynamicModel;
import com.global.mami.model.me.view.MyIndexView;

/** A MyIndexView that ignores what a test doesn't look at. */
abstract class MeView implements MyIndexView {
    @Override public void myDynamic(MyDynamicModel m) { }
    @Override public void getCollectNum(CollectNumModel m) { }
    @Override public void collectBook(CollectBookModel m) { }
    @Override public void removeSuccess(BaseModel m) { }
    @Override public void collectBooks(CollectBooksModel m) { }
    @Override public void showLoading() { }
    @Override public void hideLoading() { }
}
