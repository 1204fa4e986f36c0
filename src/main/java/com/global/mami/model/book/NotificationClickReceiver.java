/*
 * When its broadcast arrives, opens BookPlayActivity for the book at the current position of the
 * shared playlist.
 */
package com.global.mami.model.book;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.global.mami.model.book.activity.BookPlayActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("TAG", "NotificationClickReceiver----------------onReceive-----------------");
        // 跳转到当前播放书籍的播放页面
        Intent myIntent = new Intent(Intent.ACTION_MAIN);
        myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        myIntent.setClass(context, BookPlayActivity.class);
        myIntent.putExtra("book_id", PLMediaUtils.mPlayListData.playList.get(PLMediaUtils.mPlayListData.position).book_id);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context, which
        // is not an activity.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(myIntent);
    }
}
