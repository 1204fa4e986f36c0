/*
 * A cover that enforces the trial limit on the video for non-members. setProgress pauses the
 * player and shows the cover once the position reaches PLMediaUtils.limitDuration. While the cover
 * is up, onPlayStateChanged pauses any playback that starts again. The member flag is read from
 * PLMediaUtils when the view is built, and vipOK sets it later and hides the cover.
 */
package com.global.mami.model.book.dk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.global.mami.model.book.PLMediaUtils;
import com.garrinex.app.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The trial limit over the video: for a non-member the video stops at PLMediaUtils.limitDuration and
 * this cover shows the tip; a member's view starts without the limit, and vipOK() lifts it later.
 */
public class MVipView extends FrameLayout implements IControlComponent {
    private final TextView tvTip;
    private ControlWrapper controlWrapper;
    /**
     * A copy taken at construction, so a later change of PLMediaUtils.isVip does not reach this
     * view; only vipOK does.
     */
    private boolean vip = PLMediaUtils.isVip;

    public MVipView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mdk_vip_view, this, true);
        tvTip = findViewById(R.id.tv_dk_vip_tip);
        // Hidden until the limit is reached. Being clickable, the cover takes the taps so they do
        // not reach the controls below it.
        setVisibility(GONE);
        setClickable(true);
    }

    public void setTipText(String tip) {
        if (tip != null && tip.length() > 0) tvTip.setText(tip);
    }

    public void vipOK() {
        vip = true;
        setVisibility(GONE);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, @Nullable Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // While the cover shows, any change of state that leaves the video playing, for example a
        // resume, is paused again at once.
        if (!vip && getVisibility() == VISIBLE && controlWrapper != null && controlWrapper.isPlaying()) {
            controlWrapper.pause();
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        // Checked on every tick. For example, with a limit of 30000 ms the first tick at or past
        // 30000 pauses the video and shows the cover above the other components.
        if (!vip && position >= PLMediaUtils.limitDuration && controlWrapper != null) {
            controlWrapper.pause();
            setVisibility(VISIBLE);
            bringToFront();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
