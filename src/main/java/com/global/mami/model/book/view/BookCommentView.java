/*
 * Callbacks for a book comment view: the comment list, the reply to posting a comment, and a
 * delete reply carrying parent_id and status.
 */
package com.global.mami.model.book.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.book.model.BookCommentModel;
import com.global.mami.model.me.model.CodeModel;

public interface BookCommentView extends BaseView {
    void getCommentList(BookCommentModel data);

    void commentBookSuccess(BaseModel model);

    void delSuccess(CodeModel model, int parent_id, int status);
}
