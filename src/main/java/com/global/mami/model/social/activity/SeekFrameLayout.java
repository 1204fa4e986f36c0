package com.global.mami.model.social.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that adds nothing to its parent class and can only be built with attributes, as when
 * inflated from XML.
 */
public class SeekFrameLayout extends FrameLayout {
    public SeekFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
