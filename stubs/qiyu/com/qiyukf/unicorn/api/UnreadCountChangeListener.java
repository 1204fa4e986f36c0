// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves: told when the
// number of unread customer-service messages changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
