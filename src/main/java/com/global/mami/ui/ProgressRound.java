/*
 * Draws a full track circle, then over it an arc whose sweep is the progress share of 360°.
 * setProgress stores the value and redraws.
 */
package com.global.mami.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress ring: a grey circle with the done part (0-100) drawn over it from the top, clockwise.
 */
public class ProgressRound extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ProgressRound(Context context) {
        this(context, null);
    }

    public ProgressRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // The value is stored as given and clamped to 0-100 only while drawing, so getProgress can
        // return a value outside that range.
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insetting by half the 2dp stroke keeps the ring inside the view instead of clipped at
        // its edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF72B782);
        // The arc starts at -90°, the top; progress 25 sweeps 90° clockwise to the three o'clock
        // point.
        canvas.drawArc(oval, -90, 360f * Math.max(0, Math.min(100, progress)) / 100f, false, paint);
    }
}
