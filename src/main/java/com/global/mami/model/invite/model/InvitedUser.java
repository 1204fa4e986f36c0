/*
 * Plain record of one invited user: phone, status, invite time and avatar link.
 */
package com.global.mami.model.invite.model;

public class InvitedUser {

    public String phone;
    public int inviteStatus;
    public String inviteTime;
    public String avatarUrl;
}
