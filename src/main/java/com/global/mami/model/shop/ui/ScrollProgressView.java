package com.global.mami.model.shop.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scroll indicator under the shop's horizontal category strip: a grey track with a dark thumb
 * whose place follows the first visible item of the strip.
 */
public class ScrollProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int itemCount;
    private int firstVisible;

    public ScrollProgressView(Context context) {
        this(context, null);
    }

    public ScrollProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE5E5E5);
        thumbPaint.setColor(0xFF555555);
    }

    /** itemCount items in the strip, firstVisible the first one shown. */
    public void setData(int itemCount, int firstVisible) {
        this.itemCount = itemCount;
        this.firstVisible = Math.max(0, firstVisible);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        if (itemCount <= 0) {
            return;
        }
        float thumb = w / 2;
        int steps = Math.max(1, itemCount - 5);
        float left = (w - thumb) * Math.min(1f, firstVisible / (float) steps);
        rect.set(left, 0, left + thumb, h);
        canvas.drawRoundRect(rect, r, r, thumbPaint);
    }
}
