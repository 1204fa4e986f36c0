/*
 * Keeps a fixed width-to-height ratio read from XML: when the width is exact, the height is
 * computed from it, and otherwise RelativeLayout measures as usual.
 */
package com.global.mami.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.garrinex.app.R;

public class KRelativeLayout extends RelativeLayout {

    private float mPicRitio = 0;

    public KRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray al = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // Reads the first attribute of R.styleable.RatioLayout as the ratio, or 0 when the XML
        // does not set it.
        mPicRitio = al.getFloat(0, 0);
        al.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        // Only an EXACTLY width gives a fixed base, so wrap_content or unspecified widths ignore
        // the ratio.
        if (modeWidth != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childHeightSize;
        int childWidthSize = widthSize - getPaddingLeft() - getPaddingRight();

        // Content height is content width divided by the ratio, rounded; for example 300 / 1.5
        // gives 200. Padding is added back, and the layout is measured at that exact size.
        childHeightSize = (int) ((float) childWidthSize / mPicRitio + 0.5f);
        // The variable now holds a plain pixel size rather than a spec, and it becomes an EXACTLY
        // spec in the call below.
        heightMeasureSpec = childHeightSize + getPaddingBottom() + getPaddingTop();
        widthMeasureSpec = widthSize;

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
        // Setting the same sizes after super makes sure the final measured size is the ratio size.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }


}
