package com.global.mami.slider.SliderTypes;

import android.content.Context;

import android.view.View;

/**
 * One page of an image slider: a subclass builds the page's view.
 */
public abstract class BaseSliderView {

    protected Context mContext;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public abstract View getView();
}
