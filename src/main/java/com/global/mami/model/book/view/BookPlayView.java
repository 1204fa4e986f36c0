/*
 * Single callback delivering the BookPlayModel loaded for playback.
 */
package com.global.mami.model.book.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.book.model.BookPlayModel;

public interface BookPlayView extends BaseView {
    void getBookDataSuccess(BookPlayModel data);

}
