package com.global.comodule.ui;

import android.content.Context;
import android.graphics.Color;

/**
 * The pull-to-refresh header of the home and shop lists: the spinner header, its text in the
 * accent colour.
 */
public class FlyBeefRefresh extends CircleLoadHead {

    public FlyBeefRefresh(Context context) {
        super(context);
        title.setTextColor(Color.parseColor("#FF7A45"));
    }
}
