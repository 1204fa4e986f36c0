/*
 * Extends BaseView with one callback that receives the BaseModel result of a like.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;

public interface LikeView extends BaseView {
    void likeSuccess(BaseModel baseModel);
}
