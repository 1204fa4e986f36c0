/*
 * Draws a centered row of 25 rounded bars whose heights peak in the middle, ripple with a
 * travelling sine wave, and jump when a volume level is fed in. A repeating two-second linear
 * animator supplies a 0–1 phase and invalidates on each frame. onDraw paints from mCapsuleWeight,
 * then decays the volume state and rebuilds the weights for the next frame. setVolumeLevel only
 * stores a level, so it takes effect through that per-frame rebuild. The animator runs while
 * attached and visible.
 */
package com.global.mami.model.ai.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.global.mami.utils.Utils;

public class WaveCapsuleLoadingView extends View {
    private Paint mPaint;
    /**
     * Height of each bar as a fraction of view height, before wave and clamping; rebuilt after
     * every draw.
     */
    private float[] mCapsuleWeight;
    private float mCapsuleWidth;  // 胶囊宽度
    private float mCapsuleSpacing;  // 胶囊间距
    private int mAnimationDuration;
    private ValueAnimator mWaveAnimator;
    private float mAnimationFraction;
    private float mMinHeightScale = 0.3f;  // 最小高度比例

    float volume =0;
    float volumeOnDraw =0;

    public WaveCapsuleLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public WaveCapsuleLoadingView(Context context){
        this(context,null);
    }

    public WaveCapsuleLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mCapsuleWidth = Utils.dip2px(context,4f);
        mCapsuleSpacing = Utils.dip2px(context,4f);
        mAnimationDuration = 2000;  // 2秒一个周期

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xfff0dec1);
        mPaint.setStyle(Paint.Style.FILL);

        setupCapsuleWeights();
        setupAnimation();
    }

    public void setColor(int color){
        mPaint.setColor(color);
    }

    /**
     * Base weights fall linearly from 0.5 at index 12 to mMinHeightScale at both ends, so index 6
     * is 0.5 - 0.2 × 0.5 = 0.4 and index 0 is 0.3. While volumeOnDraw is positive, every bar adds
     * volumeOnDraw/100 plus random jitter; indices 7, 13 and 19 get the largest boost, and their
     * neighbours the next largest.
     */
    private void setupCapsuleWeights() {
        mCapsuleWeight = new float[25];

        // 中间(索引12)最高，两边递减
        for (int i = 0; i < 25; i++) {
            int distanceFromCenter = Math.abs(i - 12);
            // 每个权重在 mMinHeightScale 到 0.5 之间变化
            mCapsuleWeight[i] = 0.5f - (0.5f - mMinHeightScale) * (distanceFromCenter / 12.0f);

            if(volumeOnDraw>0){
                switch (i){
                    case 7:
                    case 13:
                    case 19:
                        // Example with volumeOnDraw 20 at index 13: base 0.483 + 0.2 + 0.3 +
                        // random 0–0.2 gives about 0.98–1.18, which onDraw later clamps to 1.
                        mCapsuleWeight[i] += volumeOnDraw/100 +Math.random()*0.2+0.3f;
                        break;
                    case 8:
                    case 14:
                    case 20:
                    case 6:
                    case 12:
                    case 18:
                        mCapsuleWeight[i] += volumeOnDraw/100 +Math.random()*0.2+0.1;
                        break;
                    default:
                        mCapsuleWeight[i] += volumeOnDraw/100 +Math.random() *0.1;
                        break;
                }

            }
        }
    }

    private void setupAnimation() {
        mWaveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mWaveAnimator.setDuration(mAnimationDuration);
        mWaveAnimator.setInterpolator(new LinearInterpolator());
        mWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mWaveAnimator.setRepeatMode(ValueAnimator.RESTART);

        mWaveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimationFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setVolumeLevel(int volume){
        this.volume=volume;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() == 0 || getHeight() == 0) return;

        int capsuleCount = mCapsuleWeight.length;
        float totalWidth = (mCapsuleWidth * capsuleCount) + (mCapsuleSpacing * (capsuleCount - 1));
        float startX = (getWidth() - totalWidth) / 2f;
        float centerY = getHeight() / 2;

        int middleIndex = capsuleCount / 2;

        for (int i = 0; i < capsuleCount; i++) {
            // 计算波浪效果，增加动态变化
            float distanceFactor = (i - middleIndex) / (float) capsuleCount;
            float waveEffect = (float) Math.sin((mAnimationFraction + distanceFactor) * Math.PI * 2) * 0.1f;

            // 基础权重 + 波浪效果
            float weightHeight = mCapsuleWeight[i] + waveEffect;

            // 确保不小于最小高度，不大于1
            weightHeight = Math.max(mMinHeightScale, Math.min(1.0f, weightHeight));

            // Example: at rest the middle bar swings between 0.4 and 0.6 of the view height as the
            // wave passes.
            float capsuleHeight = weightHeight * getHeight();
            float startCapsuleX = startX + i * (mCapsuleWidth + mCapsuleSpacing);

            // 绘制胶囊（上下左右居中于中线）
            RectF capsuleRect = new RectF(
                    startCapsuleX,
                    centerY - capsuleHeight / 2,  // 上下居中
                    startCapsuleX + mCapsuleWidth,
                    centerY + capsuleHeight / 2
            );

            // 圆角半径设置为胶囊宽度的一半，使两端呈现半圆形
            float cornerRadius = mCapsuleWidth / 2;
            canvas.drawRoundRect(capsuleRect, cornerRadius, cornerRadius, mPaint);
        }

        // volume decays by 0.1 per frame down to 0, and volumeOnDraw steps up to 0.1 toward it,
        // so heights rise and fall gradually.
        volume = Math.max(0f, volume - 0.1f);
        if(volumeOnDraw >volume){
            volumeOnDraw = Math.max(volume, volumeOnDraw - 0.1f);

        }else {
            volumeOnDraw = Math.min(volume, volumeOnDraw + 0.1f);
        }
        // Rebuilding here gives fresh random jitter every frame while volumeOnDraw is above 0, and
        // returns to the fixed base profile once it reaches 0.
        setupCapsuleWeights();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * The isStarted guard keeps attach and visibility callbacks that arrive together from calling
     * start on an animator that is already running.
     */
    public void startAnimation() {
        if (mWaveAnimator != null && !mWaveAnimator.isStarted()) {
            mWaveAnimator.start();
        }
    }

    /**
     * cancel() leaves the animated value where it is, so the bars freeze at their current phase.
     */
    public void stopAnimation() {
        if (mWaveAnimator != null && mWaveAnimator.isRunning()) {
            mWaveAnimator.cancel();
        }
    }
}
