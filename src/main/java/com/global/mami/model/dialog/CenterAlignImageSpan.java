/*
 * ImageSpan that sizes and draws its drawable so it sits centred on the text line. getSize
 * reserves the drawable's width and rewrites the line metrics around half the drawable's height.
 * draw then shifts the image to the midpoint of the font's ascent and descent.
 */
package com.global.mami.model.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * description:文字中居中显示图片
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * The width returned is rect.right, so the drawable's bounds must already be set, starting at
     * 0. Example: drawable height 40 and font height 40 give centerY 20 and fontCenterY 10, so
     * ascent is -30 and descent is 10.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            //获取文字的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //图文本的高度
            int drHeight = rect.bottom - rect.top;

            int centerY = (int) (drHeight / 2);
            int fontCenterY = (int) (fontHeight / 4);

            fm.ascent = -(centerY + fontCenterY);
            fm.descent = centerY - fontCenterY;

            fm.bottom = fm.descent;
            fm.top = fm.ascent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // image to draw
        Drawable b = getDrawable();
        // font metrics of text to be replaced
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the midpoint of ascent and descent around baseline y, less half the image height.
        // Example: y 100, ascent -30, descent 8, height 40 gives (108 + 70) / 2 - 20 = 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
