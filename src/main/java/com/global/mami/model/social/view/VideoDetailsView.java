/*
 * Extends BaseView with the callbacks for video details. The details arrive as an
 * ImageDetailsModel, the same type ImageDetailsView uses, while collect, delete, like and comment
 * results arrive as BaseModel.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.social.model.ImageDetailsModel;

public interface VideoDetailsView extends BaseView {
    void getVideoDetailsSuccess(ImageDetailsModel imageDetailsModel);

    void collectSuccess(BaseModel baseModel);

    void deleteSuccess(BaseModel baseModel);

    void likeVideoSuccess(BaseModel baseModel);

    void commentSuccess(BaseModel baseModel);
}
