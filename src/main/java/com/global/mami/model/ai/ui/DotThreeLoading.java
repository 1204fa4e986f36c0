/*
 * Draws three dots whose radius and opacity swell and shrink in turn. A repeating ValueAnimator
 * runs from 0 to 3 each second; each frame stores the value in mCurrentValue and invalidates.
 * onDraw then maps that value to a per-dot percent between 0 and 1. The animation follows
 * visibility: becoming visible starts it, and any other visibility or detaching ends it.
 * setThinkLoading swaps in smaller sizes, a different offset and a resource color.
 */
package com.global.mami.model.ai.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class DotThreeLoading extends View {
    /**
     * 点数量
     */
    private static final int DOTS_COUNT = 3;

    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 间距
     */
    private  int mSpace;

    /**
     * 最大半径
     */
    private  int maxRadius;
    /**
     * 最小半径
     */
    private int minRadius;
    /**
     * 所有点的长度
     */
    private int dotsLength;

    /**
     * 动画
     */
    private ValueAnimator mValueAnimator;

    /**
     * 动画时长
     */
    private int mDuration =1000;

    /**
     * 当前动画的值
     */
    private float mCurrentValue;

    /***
     * 最小透明度
     */
    private int mDotAlpha =128;
    /**
     * Canvas offset in pixels applied in onDraw; the middle dot is centered exactly on this point.
     */
    private int x;
    private int y;


    public DotThreeLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        x=Utils.dip2px(context,40);
        y=Utils.dip2px(context,22);

        mSpace = Utils.dip2px(context,6);
        maxRadius =Utils.dip2px(context,5);
        minRadius = Utils.dip2px(context,3);
        // Row width is three diameters plus two gaps: with the default 5 dp radius and 6 dp gap
        // that is 30 + 12 = 42 dp, in pixels.
        dotsLength = maxRadius * 2 * DOTS_COUNT + mSpace * (DOTS_COUNT - 1);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffd1a570);
        mValueAnimator = ValueAnimator.ofFloat(0, DOTS_COUNT);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // A null interpolator makes the value advance linearly, so every dot pulses at constant
        // speed.
        mValueAnimator.setInterpolator(null);
        mValueAnimator.setDuration(mDuration);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * Only fields change and nothing is invalidated here, so the new look shows on the next draw
     * the animator triggers.
     */
    public void setThinkLoading(Context context){
        mPaint.setColor(ContextCompat.getColor(context,R.color.text_color_66));
        x=Utils.dip2px(context,20);
        y=Utils.dip2px(context,20);
        mSpace = Utils.dip2px(context,3);
        maxRadius =Utils.dip2px(context,2);
        minRadius = Utils.dip2px(context,1);
        dotsLength = maxRadius * 2 * DOTS_COUNT + mSpace * (DOTS_COUNT - 1);
    }

    /**
     * end() jumps to the final value 3, which the update listener stores; at 3 every dot's percent
     * is 0, so the dots rest at minRadius and alpha mDotAlpha.
     */
    public void stop(){
        mValueAnimator.end();
    }

    public void start(){
        mValueAnimator.start();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, DOTS_COUNT);
        //平移画布
        canvas.translate(x,y);
        //循环绘制每个点
        for (int i = 0; i < DOTS_COUNT; i++) {
            // Each dot ramps up over one unit and down over the next, starting half a unit after
            // the previous dot, and stays at 0 outside that window; at mCurrentValue 0.75, dot 0
            // gets 0.75, dot 1 gets 0.25 and dot 2 gets 0.
            float percent = 0f;
            switch (i) {
                case 0:
                    if (mCurrentValue >= 0 && mCurrentValue < 1) {
                        percent = mCurrentValue;
                    } else if (mCurrentValue >= 1 && mCurrentValue <= 2) {
                        percent = 2 - mCurrentValue;
                    }
                    // Alpha runs from mDotAlpha at percent 0 to 255 at percent 1, rounded by
                    // adding 0.5 before truncating; at 0.75 it is 128 + 95.25 + 0.5, giving 223.
                    mPaint.setAlpha((int) (mDotAlpha + (255 - mDotAlpha) * percent + 0.5));
                    // Centers sit one diameter plus one gap apart, shifted by half the row width,
                    // so with the defaults they land at -16, 0 and +16 dp; radius at percent 0.75
                    // is 3 + 2 × 0.75 = 4.5 dp.
                    canvas.drawCircle(-dotsLength / 2 + maxRadius + (maxRadius * 2 + mSpace) * i, 0,
                            minRadius + (maxRadius - minRadius) * percent, mPaint);
                    break;
                case 1:
                    if (mCurrentValue >= 0.5 && mCurrentValue < 1.5) {
                        percent = mCurrentValue - 0.5f;
                    } else if (mCurrentValue >= 1.5 && mCurrentValue <= 2.5) {
                        percent = 2.5f - mCurrentValue;
                    }
                    mPaint.setAlpha((int) (mDotAlpha + (255 - mDotAlpha) * percent + 0.5));
                    canvas.drawCircle(-dotsLength / 2 + maxRadius + (maxRadius * 2 + mSpace) * i, 0,
                            minRadius + (maxRadius - minRadius) * percent, mPaint);
                    break;
                case 2:
                    if (mCurrentValue >= 1 && mCurrentValue < 2) {
                        percent = mCurrentValue - 1;
                    } else if (mCurrentValue >= 2 && mCurrentValue <= 3) {
                        percent = 3 - mCurrentValue;
                    }
                    mPaint.setAlpha((int) (mDotAlpha + (255 - mDotAlpha) * percent + 0.5));
                    canvas.drawCircle(-dotsLength / 2 + maxRadius + (maxRadius * 2 + mSpace) * i, 0,
                            minRadius + (maxRadius - minRadius) * percent, mPaint);
                    break;
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE){
            start();
        }else {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reattaching dispatches onVisibilityChanged again, which restarts the dots if visible.
        stop();
        super.onDetachedFromWindow();
    }
}
