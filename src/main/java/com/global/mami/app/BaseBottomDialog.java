/*
 * Places the dialog each time a content view is set: at the bottom edge, full width and only as
 * tall as its content.
 */
package com.global.mami.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * A dialog that sits at the bottom of the screen, full width (theme R.style.bottomDialogStyle).
 */
public class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(@NonNull View view) {
        // The attributes are applied after super.setContentView. Only the View overload is
        // overridden, so content set by layout id keeps the theme's placement.
        super.setContentView(view);
        Window window = getWindow();
        // When the dialog has no window, the content is still set but nothing is positioned.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
