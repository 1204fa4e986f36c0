/*
 * Runs a foreground service that mirrors the shared player from PLMediaUtils into a MediaSession
 * and a media-style notification. onCreate takes the player and wires session callbacks that drive
 * it and then refresh the playback state and notification. onStartCommand routes media-button
 * intents into that session, starts the foreground notification and begins an asynchronous cover
 * load. update() is the entry point after the track changes, pushing metadata, state, notification
 * and cover in turn. The static instance and running flag are set in onCreate and cleared in
 * onDestroy, and PlayServiceManager reads the flag before starting the service.
 */
package com.global.mami.model.book;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.global.mami.app.MyApp;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.ui.BookBorder;
import com.garrinex.app.R;

public class PlayService extends Service {
    private static PlayService instance;
    private static boolean isServiceRunning = false;

    private final IBinder binder = new LocalBinder();
    private NotificationManager notificationManager;
    private MPLMediaPlayer mMediaPlayer;
    private boolean isUserStopped; // 记录是否是用户主动关闭

    private MediaSessionCompat mediaSession;

    /**
     * Hands bound clients in the same process a direct reference to this service, which
     * PlayServiceManager stores after connecting.
     */
    public class LocalBinder extends Binder {
        PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public static PlayService getInstance() {
        return instance;
    }

    public static boolean isServiceRunning() {
        return isServiceRunning;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The notification buttons are built as media-button PendingIntents, so their presses
            // arrive here and must go to the session first to trigger its callbacks.
            MediaButtonReceiver.handleIntent(mediaSession, intent);

            String action = intent.getAction();
            // The stop action returns before startForeground, so no notification is posted for it.
            if ("STOP_SERVICE".equals(action)) {
                isUserStopped = true;
                stopSelf();
                return START_NOT_STICKY;
            }
            isUserStopped = false;
        }
        
        // Id 1 is the same id that updateNotification and onDestroy use, so later updates replace
        // this foreground notification.
        startForeground(1, createNotification());
        updateAlbumArtBitmap();
        // For a null intent, as in a sticky restart, isUserStopped keeps its previous value and
        // chooses the return.
        return isUserStopped ? START_NOT_STICKY : START_STICKY;
    }

    @Override
    public void onDestroy() {
        instance = null;
        isServiceRunning = false;
        
        // 暂停播放；播放器由 PLMediaUtils 全局共用，服务结束后还要接着用，这里不释放
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer = null;
        }

        // Both this call and the cancel of id 1 below remove the notification posted under that
        // id.
        stopForeground(true);
        // 取消通知
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(1);

        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
        // 停止服务
        stopSelf();

        super.onDestroy();
    }

    private void stopSelfCompletely() {
        // 停止播放
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onCreate() {
        instance = this;
        isServiceRunning = true;

        if (mMediaPlayer == null) {
            // The player is the PLMediaUtils instance, created here if nothing has asked for it
            // yet, so playback state is shared with the rest of the app.
            mMediaPlayer = PLMediaUtils.getMediaPlayer(getApplicationContext());
        }

        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSession = new MediaSessionCompat(this, "MusicService", mediaButtonReceiver, null);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            // Play, pause and stop change only the playing state, so they refresh the state and
            // notification but not the metadata.
            @Override
            public void onPlay() {
                mMediaPlayer.start();
                updatePlaybackState();
                updateNotification();
            }

            @Override
            public void onPause() {
                mMediaPlayer.pause();
                updatePlaybackState();
                updateNotification();
            }

            @Override
            public void onSkipToNext() {
                // Skipping can change what is playing, so update() also rebuilds the title,
                // duration and cover.
                mMediaPlayer.nextPlay();
                update();
            }

            @Override
            public void onSkipToPrevious() {
                mMediaPlayer.previousPlay();
                update();
            }

            @Override
            public void onSeekTo(long pos) {
                // A seek changes only the position, which updatePlaybackState snapshots.
                mMediaPlayer.seekTo(pos);
                updatePlaybackState();
            }

            @Override
            public void onStop() {
                mMediaPlayer.stop();
                updatePlaybackState();
                updateNotification();
            }
        });

        // 设置标志
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The session must be active for controllers and media buttons to reach the callbacks
        // above.
        mediaSession.setActive(true);
    }

    /**
     * Metadata is set at once without art; updateAlbumArtBitmap later replaces it with a version
     * carrying the cover.
     */
    public void update() {
        Log.w("mamidev", "PlayService-------------update()--------------");
        updateMetadata(mMediaPlayer.getBookName());
        updatePlaybackState();
        updateNotification();

        updateAlbumArtBitmap();
    }

    private void updatePlaybackState() {
        // Any state other than playing, stopped included, is reported as paused.
        int state = mMediaPlayer.isPlaying() ?
                PlaybackStateCompat.STATE_PLAYING :
                PlaybackStateCompat.STATE_PAUSED;

        // The advertised actions tell controllers which callbacks are available; the position is a
        // snapshot taken at this call with speed 1.0, which lets controllers extrapolate while
        // playing.
        PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_STOP |
                                PlaybackStateCompat.ACTION_PLAY |
                                PlaybackStateCompat.ACTION_PAUSE |
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                PlaybackStateCompat.ACTION_SEEK_TO |
                                PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(state, mMediaPlayer.getCurrentPosition(), 1.0f)
                .build();

        mediaSession.setPlaybackState(playbackState);
    }

    /**
     * Builds metadata without art so the session has a title and duration straight away; the
     * artist and album are the fixed app label.
     */
    private void updateMetadata(String bookName) {
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, bookName)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "听阅时光")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "听阅时光")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mMediaPlayer.getDuration())
                .build();
        mediaSession.setMetadata(metadata);
    }

    /**
     * Same fields as the other overload plus the cover; called only when the Glide load succeeds.
     */
    private void updateMetadata(String bookName, Bitmap albumArt) {
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, bookName)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "听阅时光")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "听阅时光")
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mMediaPlayer.getDuration())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt)
                .build();
        mediaSession.setMetadata(metadata);
    }

    /**
     * Loads the player's cover through Glide with the BookBorder transform; on success it replaces
     * the metadata with one that includes the bitmap and refreshes state and notification. A
     * failed load leaves the art-free metadata in place.
     */
    public void updateAlbumArtBitmap() {
        // 使用异步加载方式获取专辑封面图片
        Glide.with(MyApp.getApp())
                .asBitmap()
                .load(mMediaPlayer.getCover())
                .transform(new BookBorder())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        updateMetadata(mMediaPlayer.getBookName(), resource);
                        updatePlaybackState();
                        updateNotification();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * Posting under id 1 replaces the foreground notification in place, and setOnlyAlertOnce keeps
     * the repeats quiet.
     */
    private void updateNotification() {
        // 重新构建通知并显示
        Notification notification = createNotification();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(1, notification);
    }

    private Notification createNotification() {
        // 创建通知渠道
        String NOTIFICATION_CHANNEL_ID = "garrinex_channel";
        String NOTIFICATION_CHANNEL_NAME = "听阅时光";
        // The channel is created on every build; creating an existing id again does not reset it.
        // Low importance and a null sound keep updates silent.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("听阅时光");
        notificationChannel.setSound(null, null);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // 准备按钮数据
        int playPauseIcon = mMediaPlayer.isPlaying() ? R.mipmap.pause_dark : R.mipmap.play_dark;
        String playPauseTitle = mMediaPlayer.isPlaying() ? "暂停" : "播放";
        long playPauseAction = mMediaPlayer.isPlaying() ?
                PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY;

        // The compact-view indexes 0, 1 and 2 set below refer to the order of the addAction calls,
        // so previous, play/pause and next must stay added in that order.
        NotificationCompat.MediaStyle style = new NotificationCompat.MediaStyle();

        // 设置 MediaSession
        style.setMediaSession(mediaSession.getSessionToken());

        // 设置在紧凑视图中显示的按钮索引
        style.setShowActionsInCompactView(0, 1, 2); // 显示所有三个按钮

        // 构建通知
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        // The notification is ongoing only while playing, so a paused one can be swiped away; that
        // swipe sends ACTION_STOP through the delete intent, which reaches the session's onStop.
        builder.setSmallIcon(R.mipmap.notification_logo)
                .setContentTitle(NOTIFICATION_CHANNEL_NAME)
                .setContentText(mMediaPlayer.getBookName())
                .setStyle(style)
                .setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(androidx.core.app.NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true)
                .setOngoing(mMediaPlayer.isPlaying())
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP))
                .setContentIntent(createContentIntent());

        // 依次创建三个按钮，确保它们的顺序
        // 1. 上一首按钮
        PendingIntent prevIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        builder.addAction(new androidx.core.app.NotificationCompat.Action(
                R.mipmap.book_pre_0, "上一首", prevIntent));

        // 2. 播放/暂停按钮
        PendingIntent playPauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, playPauseAction);
        builder.addAction(new androidx.core.app.NotificationCompat.Action(
                playPauseIcon, playPauseTitle, playPauseIntent));

        // 3. 下一首按钮
        PendingIntent nextIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        builder.addAction(new androidx.core.app.NotificationCompat.Action(
                R.mipmap.book_next_1, "下一首", nextIntent));

        return builder.build();
    }

    /**
     * FLAG_IMMUTABLE is required for PendingIntents on newer Android versions, and with request
     * code 0 and FLAG_UPDATE_CURRENT the same PendingIntent is reused on each build. SINGLE_TOP
     * avoids a second MainActivity when one is already on top.
     */
    private PendingIntent createContentIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Public controls for bound clients; the null check covers calls after onDestroy has dropped
     * the player.
     */
    public void play() {
        // 实现播放逻辑
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            updatePlaybackState();
            updateNotification();
        }
    }

    public void pause() {
        // 实现暂停逻辑
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            updatePlaybackState();
            updateNotification();
        }
    }
}
