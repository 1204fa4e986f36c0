/*
 * Single callback receiving the server reply after play time is posted.
 */
package com.global.mami.model.book.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;

public interface PlayTimeView extends BaseView {
    void postTimeSuccess(BaseModel model);
}
