/*
 * View callback through which the invite presenter delivers a parsed, non-null invitation-detail
 * response.
 */
package com.global.mami.model.invite.interfaces;

import com.global.comodule.app.BaseView;
import com.global.mami.model.invite.model.InviteDetailModel;

public interface InviteInterface extends BaseView {
    void getInvitationData(InviteDetailModel model);
}
