/*
 * Plain record for one invitation; is_new_user of 1 marks a new invitee.
 */
package com.global.mami.model.invite.model;

public class InvitationData {
    public String phone;
    public int inviteStatus;
    public String inviteTime;
    public String avatarUrl;
    public int is_new_user;
}
