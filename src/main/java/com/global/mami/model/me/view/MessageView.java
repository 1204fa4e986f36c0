/*
 * Callbacks delivering the message home data and the received comments, each from its own request.
 */
package com.global.mami.model.me.view;

import com.global.comodule.app.BaseView;
import com.global.mami.model.me.model.MessageModel;
import com.global.mami.model.me.model.ReceiveCommentModel;

public interface MessageView extends BaseView {
    void msgHome(MessageModel messageModel);
    void receiveComment(ReceiveCommentModel receiveCommentModel);
}
