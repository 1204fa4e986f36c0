package com.global.mami.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.global.mami.app.MyApp;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

/**
 * Told by the customer-service SDK when the number of unread messages changes; passes the count on as
 * a local broadcast "kf_msgAction" with extra "kf_msg", which the screens showing the badge listen for.
 */
public class QiyuChatCallBack implements UnreadCountChangeListener {
    private final Context context;

    public QiyuChatCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onUnreadCountChange(int count) {
        // MeFragment builds its listener in a field initializer, before it has a context.
        Context ctx = context != null ? context : MyApp.getApp();
        Intent intent = new Intent("kf_msgAction");
        intent.putExtra("kf_msg", count);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }
}
