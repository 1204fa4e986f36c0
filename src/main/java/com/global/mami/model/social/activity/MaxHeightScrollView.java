/*
 * ScrollView whose height is capped at 60% of the screen height; the cap is computed once in the
 * constructor and imposed on every measure pass.
 */
package com.global.mami.model.social.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.global.mami.utils.Utils;

/**
 * 最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast truncates, e.g. a 2001 px screen gives 1200.6 and a cap of 1200 px.
        maxHeight = (int) (Utils.getScreenHeight(context) * 0.6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an AT_MOST limit, so the view may be shorter than
        // the cap but never taller.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
