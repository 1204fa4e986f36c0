/*
 * Keeps one app-wide manager that starts PlayService in the foreground and binds to it, exposing
 * the service once the asynchronous connection completes. getService returns null and isBound
 * false until onServiceConnected runs, and again after unbindService or a disconnect.
 */
package com.global.mami.model.book;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class PlayServiceManager {
    private static PlayServiceManager instance;
    private Context context;
    private PlayService playService;
    private boolean isBound = false;
    private boolean bindRequested = false;

    private PlayServiceManager(Context context) {
        // The application context is kept so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PlayServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayServiceManager(context);
        }
        return instance;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayService.LocalBinder binder = (PlayService.LocalBinder) service;
            playService = binder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playService = null;
            isBound = false;
        }
    };

    public void bindService() {
        // 检查服务是否已经绑定
        if (isBound) {
            return;
        }

        Intent serviceIntent = new Intent(context, PlayService.class);

        // 先启动前台服务
        if (!PlayService.isServiceRunning()) {
            // PlayService calls startForeground in onStartCommand, as a service started this way
            // must; a service that is already running is only bound.
            context.startForegroundService(serviceIntent);
        }

        // bindRequested records whether bindService accepted the request, so unbindService only
        // unbinds a connection that was registered.
        bindRequested = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        if (bindRequested) {
            context.unbindService(serviceConnection);
            bindRequested = false;
            isBound = false;
            playService = null;
        }
    }

    public PlayService getService() {
        return playService;
    }

    public boolean isBound() {
        return isBound;
    }
}
