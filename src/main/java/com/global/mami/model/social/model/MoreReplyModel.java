/*
 * One page of ReplyBean replies with a status, message and page count.
 */
package com.global.mami.model.social.model;

import java.util.List;

public class MoreReplyModel {

    public String msg;
    public String status;
    public int page_count;
    public List<ReplyBean> reply_list;


}
