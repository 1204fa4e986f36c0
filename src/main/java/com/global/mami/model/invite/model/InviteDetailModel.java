/*
 * Response envelope for invitation details: status code, message, time string and a data block
 * with counts, reward days, rule text and two invitee lists.
 */
package com.global.mami.model.invite.model;

import java.util.ArrayList;

public class InviteDetailModel {

    public int code;
    public String msg;
    public DataBean data;
    public String time;

    public static class DataBean {

        public int invitedCount;
        public int pendingRewardDays;
        public int invitedRewardDays;
        public int pendingInviteCount;
        public ArrayList<InvitedUser> invitedUsers;
        public String rule;
        public ArrayList<InvitationData> invitationDataList;

    }
}
