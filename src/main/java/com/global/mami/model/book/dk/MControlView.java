/*
 * Extends DKPlayer's VodControlView with a speed button and a download status button. Taps on
 * both, and on the full screen button, are passed to an MdkClickListener instead of being handled
 * here. The chosen speed is kept locally and pushed into the ControlWrapper both when it changes
 * and when the bar is attached, so a speed set before attach is not lost. Progress ticks from the
 * player are forwarded to the listener only while the video plays.
 */
package com.global.mami.model.book.dk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrinex.app.R;

import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The video tab's control bar: DKPlayer's play/seek/time/full-screen bar plus a speed button and a
 * download button showing the download state. Taps on speed, full screen and download, and the play
 * position, go to the MdkClickListener.
 */
public class MControlView extends VodControlView {

    public interface MdkClickListener {
        void clickPlaySpeed();

        void clickFullScreen();

        void clickDownLoad();

        void onProgress(int position);
    }

    private final TextView tvSpeed;
    private final TextView tvDownload;
    private MdkClickListener mdkClickListener;
    /**
     * Kept locally so that attach can apply a speed chosen before the player was connected.
     */
    private float speed = 1f;

    public MControlView(@NonNull Context context) {
        super(context);
        tvSpeed = findViewById(R.id.tv_dk_speed);
        tvDownload = findViewById(R.id.tv_dk_download);
        tvSpeed.setOnClickListener(v -> {
            if (mdkClickListener != null) mdkClickListener.clickPlaySpeed();
        });
        tvDownload.setOnClickListener(v -> {
            if (mdkClickListener != null) mdkClickListener.clickDownLoad();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mdk_control_view;
    }

    @Override
    public void attach(@NonNull xyz.doikki.videoplayer.controller.ControlWrapper controlWrapper) {
        super.attach(controlWrapper);
        controlWrapper.setSpeed(speed);
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the full screen tap goes to the screen instead of DKPlayer's own
        // toggle. Without one, the default handling runs.
        if (v.getId() == R.id.fullscreen && mdkClickListener != null) {
            mdkClickListener.clickFullScreen();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);
        // Only reported while playing, so progress updates sent while paused do not move the
        // position kept elsewhere.
        if (mdkClickListener != null && mControlWrapper != null && mControlWrapper.isPlaying()) {
            mdkClickListener.onProgress(position);
        }
    }

    public void setMdkClickListener(MdkClickListener mdkClickListener) {
        this.mdkClickListener = mdkClickListener;
    }

    /** The length shown before the video is loaded (ms). */
    public void setDefauleTime(long ms) {
        ((TextView) findViewById(R.id.total_time)).setText(PlayerUtils.stringForTime((int) ms));
    }

    /** -1: not downloaded; 100: downloaded; else the percentage done. */
    public void setDownLoadProgress(int progress) {
        // For example, -1 shows the plain download label, 42 shows the downloading text with 42%,
        // and 100 or more shows downloaded.
        if (progress < 0) {
            tvDownload.setText("下载");
        } else if (progress >= 100) {
            tvDownload.setText("已下载");
        } else {
            tvDownload.setText("下载中" + progress + "%");
        }
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
        // At 1 the button shows its plain label; any other speed shows its value, for example
        // 1.5X.
        tvSpeed.setText(speed == 1f ? "倍速" : speed + "X");
        // Before attach there is no wrapper; attach then applies the stored speed.
        if (mControlWrapper != null) mControlWrapper.setSpeed(speed);
    }

    public void toggleFullScreen() {
        if (mControlWrapper == null) return;
        // The view's context may not be the Activity itself, so it is searched for the Activity
        // that toggleFullScreen needs.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    /** Goes to this position (ms), e.g. where the audio of the same book was. */
    public void setCurrSeek(long ms) {
        // A position of 0 or less is ignored, so the video is not sent back to the start.
        if (mControlWrapper != null && ms > 0) mControlWrapper.seekTo(ms);
    }

    public void pause() {
        if (mControlWrapper != null && mControlWrapper.isPlaying()) mControlWrapper.pause();
    }
}
