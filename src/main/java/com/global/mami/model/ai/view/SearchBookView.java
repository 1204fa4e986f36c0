/*
 * View contract extending BaseView with three result callbacks, one each for mind, goods and
 * welcome data; the mind callback also carries a name and an int type.
 */
package com.global.mami.model.ai.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.ai.model.AiGoodsModel;
import com.global.mami.model.ai.model.AiWelcome;
import com.global.mami.model.ai.model.MindModel;

public interface SearchBookView extends BaseView {

    void getMindSuccess(MindModel model, String name, int type);

    void getGoodsSuccess(AiGoodsModel goodsModel);

    void getWelcomeSuccess(AiWelcome welcome);

}
