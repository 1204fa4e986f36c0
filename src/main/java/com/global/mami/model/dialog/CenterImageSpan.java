/*
 * ImageSpan that draws a caller-given drawable as a square of imageSize pixels, centred vertically
 * in its line. getSize forces those bounds and adjusts the line metrics the same way
 * CenterAlignImageSpan does. draw centres the image between the line's top and bottom.
 */
package com.global.mami.model.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {
    private int size;
    private Drawable mDrawableRef;

    /**
     * The resource id source goes only to the superclass; getSize and draw use d.
     */
    public CenterImageSpan(Context context, Drawable d, int source, int imageSize) {
        super(context, source);
        size = imageSize;
        mDrawableRef = d;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = mDrawableRef;
        // The bounds are reset on every measure, and draw reads the height they set here.
        d.setBounds(0, 0, size, size);//size为图片实际显示的大小

        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //获取文字的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //图文本的高度
            int drHeight = rect.bottom - rect.top;

            int centerY = drHeight / 2;
            int fontCenterY = fontHeight / 4;

            fm.ascent = -(centerY + fontCenterY);
            fm.descent = centerY - fontCenterY;

            fm.bottom = fm.descent;
            fm.top = fm.ascent;
        }
        return rect.right;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable drawable = mDrawableRef;
        canvas.save();

        // Centres the image in the line box. Example: line top 0, bottom 60 and size 40 give yy =
        // 10, so the image spans 10 to 50.
        int yy = (bottom - top - drawable.getBounds().bottom) / 2;
        canvas.translate(x, top + yy);
        drawable.draw(canvas);
        canvas.restore();

    }
}
