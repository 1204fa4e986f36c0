/*
 * Extends BaseView with the callbacks for image details. The details arrive as an
 * ImageDetailsModel, while the record, collect, delete, comment and like results each arrive as a
 * plain BaseModel.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.social.model.ImageDetailsModel;

public interface ImageDetailsView extends BaseView {
    void getImageDetailsSuccess(ImageDetailsModel imageDetailsModel);

    void recordSuccess(BaseModel baseModel);

    void collectSuccess(BaseModel baseModel);

    void deleteSuccess(BaseModel baseModel);

    void commentSuccess(BaseModel baseModel);

    void likeSuccess(BaseModel baseModel);
}
