/*
 * Rotates the image endlessly through a single ObjectAnimator on the rotation property. Starting
 * again replaces the running animator, and stopping or leaving the window cancels it and resets
 * the rotation to 0.
 */
package com.global.mami.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon that spins: startFast() turns it quickly (e.g. while "换一换" reloads), stopMusic() stops it and puts
 * it upright again.
 */
public class MusicImage extends AppCompatImageView {

    private ObjectAnimator animator;

    public MusicImage(Context context) {
        super(context);
    }

    public MusicImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startFast() {
        // One full turn every 500 ms, against 8000 ms per turn in startMusic.
        start(500);
    }

    public void startMusic() {
        start(8000);
    }

    private void start(long duration) {
        if (animator != null) {
            animator.cancel();
        }
        // Each turn starts from the current angle, so switching speed causes no jump. The linear
        // interpolator and infinite repeat keep the speed even, with no easing pause at each turn.
        animator = ObjectAnimator.ofFloat(this, "rotation", getRotation(), getRotation() + 360f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopMusic() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animation once the view is off screen.
        stopMusic();
    }
}
