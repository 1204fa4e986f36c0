/*
 * setTags stores the tags, and onDraw draws a rounded label for each one at its fractional
 * position, saving each label's rectangle in tagRects under the same index. Taps go through the
 * GestureDetector to tagAt, which maps the point back to a tag through those rectangles. Hit
 * testing therefore follows the last drawing: a tag that has been set but not yet drawn cannot be
 * hit.
 */
package com.global.mami.model.social.tagimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay laid over a note's image that shows its tags as labels. A tap reports the tag it hit to the
 * click listener, or null when it hit none (the screen then shows or hides the overlay).
 */
public class TagImageView extends View {

    public interface OnClickTagListener {
        void onClicktagImageView(TagInfoBean tagInfo);
    }

    private final List<TagInfoBean> tags = new ArrayList<>();
    /**
     * Index-aligned with tags and filled only by onDraw.
     */
    private final List<RectF> tagRects = new ArrayList<>();
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private OnClickTagListener clickTagListener;

    public TagImageView(Context context) {
        this(context, null);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(0x99000000);
        textPaint.setColor(0xFFFFFFFF);
        // 12 is multiplied by scaledDensity, so the label size in pixels follows the user's font
        // scale.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector getting the rest of the gesture;
                // without it, onSingleTapUp would never be called.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickTagListener != null) {
                    clickTagListener.onClicktagImageView(tagAt(e.getX(), e.getY()));
                }
                return true;
            }
        });
    }

    /** The tags to show; the rects of the last drawing go with the old ones. */
    public void setTags(List<TagInfoBean> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        // Until the redraw that invalidate schedules, tagAt finds no rectangle and reports null.
        tagRects.clear();
        invalidate();
    }

    public void setClickTagListener(OnClickTagListener listener) {
        this.clickTagListener = listener;
    }

    private TagInfoBean tagAt(float x, float y) {
        // The first rectangle that holds the point wins, so where labels overlap the tag earlier
        // in the list is reported.
        for (int i = 0; i < tagRects.size(); i++) {
            if (tagRects.get(i).contains(x, y)) {
                return tags.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        tagRects.clear();
        float pad = 6 * getResources().getDisplayMetrics().density;
        for (TagInfoBean tag : tags) {
            String text = tag.getName() == null ? "" : tag.getName();
            // A tag at x 0.5 on a 1080-pixel-wide view starts at 540; the label is not kept inside
            // the view's edges.
            float left = tag.getX() * getWidth();
            float top = tag.getY() * getHeight();
            // The width is the measured text plus pad on each side, and the height is the text
            // size plus pad on each side; at density 3, pad is 18 pixels.
            RectF rect = new RectF(left, top, left + textPaint.measureText(text) + pad * 2, top + textPaint.getTextSize() + pad * 2);
            canvas.drawRoundRect(rect, pad * 2, pad * 2, bgPaint);
            // ascent is negative, so top + pad - ascent puts the baseline where the top of the
            // text sits pad below the label's top.
            canvas.drawText(text, left + pad, top + pad - textPaint.ascent(), textPaint);
            tagRects.add(rect);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, which claims the gesture because onDown returns true.
        return detector.onTouchEvent(event);
    }
}
