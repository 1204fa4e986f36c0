package com.global.mami.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays a list of drawables in an ImageView, one frame every duration ms; with loop it starts over after the
 * last frame. pauseAnimation() stops on the current frame, play() goes on from there.
 */
public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean loop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index = 0;
    private boolean running = false;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || frameRes == null || frameRes.length == 0) {
                return;
            }
            if (frameRes[index] != -1) {
                imageView.setImageResource(frameRes[index]);
            }
            index++;
            if (index >= frameRes.length) {
                if (!loop) {
                    running = false;
                    index = frameRes.length - 1;
                    return;
                }
                index = 0;
            }
            handler.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean loop) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.loop = loop;
    }

    public void play() {
        if (running) {
            return;
        }
        running = true;
        handler.post(next);
    }

    public void pauseAnimation() {
        running = false;
        handler.removeCallbacks(next);
    }

    public boolean isPlaying() {
        return running;
    }
}
