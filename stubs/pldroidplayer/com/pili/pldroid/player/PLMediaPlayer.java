// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry serves: an audio/video player with
// PLDroidPlayer's API that hands everything on to android.media.MediaPlayer. It reports PLDroidPlayer's events:
// prepared (after the "start-position" of the AVOptions has been sought), completion, seek completion, errors with
// PLDroidPlayer's codes, buffering start/end, the current position every 500 ms while playing (info 10005) and the
// paused state (info 30008). Once released it answers every further use with error -2008 (player destroyed).
package com.pili.pldroid.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public class PLMediaPlayer {
    private static final int POSITION_TICK_MS = 500;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * No surface or holder is ever given to this MediaPlayer, so a video source only plays its
     * sound here, unlike PLDroidPlayer, which draws video frames on the view or surface it is
     * handed.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();
    private AVOptions mOptions;
    private String mDataSource;
    private boolean mPrepared;
    private boolean mReleased;
    private boolean mSeekingToStartPosition;
    private long mPrepareStartedAt;
    private float mSpeed = 1f;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;

    private PLOnPreparedListener mOnPreparedListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnSeekCompleteListener mOnSeekCompleteListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnInfoListener mOnInfoListener;

    private final Runnable mPositionTick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                notifyInfo(PLOnInfoListener.MEDIA_INFO_AUDIO_FRAME_RENDERING, (int) getCurrentPosition());
                mHandler.postDelayed(this, POSITION_TICK_MS);
            }
        }
    };

    public PLMediaPlayer(Context context, AVOptions options) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mOptions = options != null ? options : new AVOptions();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mPlayer.setVolume(mLeftVolume, mRightVolume);
            int startPosition = mOptions.getInteger("start-position", 0);
            if (startPosition > 0) {
                // reported as prepared once the start position is reached
                mSeekingToStartPosition = true;
                mPlayer.seekTo(startPosition);
            } else {
                notifyPrepared();
            }
        });
        mPlayer.setOnSeekCompleteListener(mp -> {
            if (mSeekingToStartPosition) {
                mSeekingToStartPosition = false;
                notifyPrepared();
            } else if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete();
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mPositionTick);
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            mSeekingToStartPosition = false;
            mHandler.removeCallbacks(mPositionTick);
            int code;
            if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                code = PLOnErrorListener.ERROR_CODE_IO_ERROR;
            } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                code = PLOnErrorListener.ERROR_CODE_PREPARE_TIMEOUT;
            } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                code = PLOnErrorListener.ERROR_CODE_OPEN_FAILED;
            } else {
                code = PLOnErrorListener.ERROR_CODE_UNKNOWN;
            }
            notifyError(code);
            return true;
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            // Only buffering start and end reach the listener, with the platform's own codes,
            // which equal 701 and 702. Other platform info, such as the first rendered video
            // frame, is dropped here, while PLDroidPlayer also reports events such as the start of
            // video rendering.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                notifyInfo(what, extra);
            }
            return true;
        });
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options != null ? options : new AVOptions();
    }

    /** A path, a file:// or content:// Uri, or an http(s) URL. Replaces any source set before. */
    public void setDataSource(String path) throws IOException {
        if (mReleased) {
            notifyError(PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED);
            return;
        }
        mHandler.removeCallbacks(mPositionTick);
        mPrepared = false;
        mSeekingToStartPosition = false;
        mPlayer.reset();
        mDataSource = path;
        try {
            if (path != null && path.startsWith("content://")) {
                mPlayer.setDataSource(mContext, android.net.Uri.parse(path));
            } else {
                mPlayer.setDataSource(path);
            }
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            throw new IOException("cannot open " + path, e);
        }
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void prepareAsync() {
        if (mReleased) {
            notifyError(PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED);
            return;
        }
        mPrepareStartedAt = SystemClock.elapsedRealtime();
        try {
            mPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            notifyError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
        }
    }

    public void start() {
        if (mReleased) {
            notifyError(PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED);
            return;
        }
        if (!mPrepared) {
            return;
        }
        mPlayer.start();
        applySpeed();
        mHandler.removeCallbacks(mPositionTick);
        mHandler.post(mPositionTick);
    }

    public void pause() {
        if (mReleased || !mPrepared) {
            return;
        }
        mHandler.removeCallbacks(mPositionTick);
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        notifyInfo(PLOnInfoListener.MEDIA_INFO_STATE_CHANGED_PAUSED, 0);
    }

    public void stop() {
        if (mReleased || !mPrepared) {
            return;
        }
        mHandler.removeCallbacks(mPositionTick);
        mPlayer.stop();
        mPrepared = false;
    }

    public void release() {
        if (mReleased) {
            return;
        }
        mHandler.removeCallbacks(mPositionTick);
        mPlayer.release();
        mPrepared = false;
        mReleased = true;
    }

    public boolean isPlaying() {
        return !mReleased && mPrepared && mPlayer.isPlaying();
    }

    public long getDuration() {
        return !mReleased && mPrepared ? Math.max(0, mPlayer.getDuration()) : 0;
    }

    public long getCurrentPosition() {
        return !mReleased && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long msec) {
        if (mReleased) {
            notifyError(PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED);
            return;
        }
        if (!mPrepared) {
            notifyError(PLOnErrorListener.ERROR_CODE_SEEK_FAILED);
            return;
        }
        mPlayer.seekTo((int) msec);
    }

    /** Playback speed (1 = normal); applied now if playing, else at the next start. */
    public void setPlaySpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        mSpeed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (!mReleased) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /** Kept for the API: android.media.MediaPlayer always buffers network sources. */
    public void setBufferingEnabled(boolean enabled) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    private void applySpeed() {
        // PlaybackParams came with API 23; before it the speed stays normal
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            } catch (IllegalStateException | IllegalArgumentException e) {
                // the platform refused this speed: playback goes on at the current one
            }
        }
    }

    private void notifyPrepared() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - mPrepareStartedAt));
        }
    }

    private void notifyInfo(int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(what, extra, null);
        }
    }

    private void notifyError(int code) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(code, null);
        }
    }
}
