/*
 * Callbacks for the MyIndex screen, each fed by one request: top profile data, dynamics,
 * collection count, a collected book, collected books and a removal. collectBook and collectBooks
 * take different models, CollectBookModel and CollectBooksModel, so they are not interchangeable.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.me.model.CollectBookModel;
import com.global.mami.model.me.model.CollectBooksModel;
import com.global.mami.model.me.model.CollectNumModel;
import com.global.mami.model.me.model.MyDynamicModel;
import com.global.mami.model.me.model.MyIndexTopModel;

public interface MyIndexView extends BaseView {
   void myIndexTop(MyIndexTopModel myIndexTopModel);
   void myDynamic(MyDynamicModel myDynamicModel);
   void getCollectNum(CollectNumModel collectNumModel);
   void collectBook(CollectBookModel collectBookModel);
   /**
    * Receives only the plain BaseModel, with no removal-specific data.
    */
   void removeSuccess(BaseModel baseModel);
   void collectBooks(CollectBooksModel collectBooksModel);
}
