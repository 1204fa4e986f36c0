/*
 * Extends BaseView with callbacks for a reply result, for more replies delivered as a
 * MoreReplyModel, and for a delete result.
 */
package com.global.mami.model.social.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.social.model.MoreReplyModel;

public interface ReplyView extends BaseView {
    void replySuccess(BaseModel baseModel);

    void moreReplyData(MoreReplyModel moreReplyModel);

    /**
     * The delete result comes with two extra ints, flag and indexPosition.
     */
    void deleteSuccess(BaseModel baseModel, int flag, int indexPosition);
}
