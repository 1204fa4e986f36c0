// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the container of a bottom sheet (BottomPopupView.bottomPopupContainer).
// No dragging here; setDuration sets how long the sheet takes to slide in.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class SmartDragLayout extends FrameLayout {
    private int duration;

    public SmartDragLayout(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** 0 when not set: the popup's animationDuration applies. */
    public int getDuration() {
        return duration;
    }
}
