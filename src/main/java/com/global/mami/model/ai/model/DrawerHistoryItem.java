/*
 * One stored conversation: its messages, a timestamp and a session id that can be null.
 */
package com.global.mami.model.ai.model;

import java.util.List;

public class DrawerHistoryItem {

    public List<ChatItem> items;//消息内容
    public long timeMillis;//时间戳
    public String xsessionid;//会话id


}
