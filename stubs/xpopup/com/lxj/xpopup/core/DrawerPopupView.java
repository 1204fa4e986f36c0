// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a full-height drawer at the left edge of the window, or
// the right one with popupPosition(PopupPosition.Right), holding the getImplLayoutId() layout; it slides in.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    private final FrameLayout drawerContentContainer;

    public DrawerPopupView(@NonNull Context context) {
        super(context);
        drawerContentContainer = new FrameLayout(context);
    }

    @Override
    protected int getInnerLayoutId() {
        return 0;
    }

    private boolean atRight() {
        return popupInfo.popupPosition == PopupPosition.Right;
    }

    @Override
    protected void initPopupContent() {
        drawerContentContainer.removeAllViews();
        addView(drawerContentContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), drawerContentContainer, true);
        }
    }

    @Override
    protected FrameLayout.LayoutParams getWindowLayoutParams(ViewGroup decor) {
        // The side may change between shows (the builder sets popupPosition).
        ((LayoutParams) drawerContentContainer.getLayoutParams()).gravity = atRight() ? Gravity.END : Gravity.START;
        return super.getWindowLayoutParams(decor);
    }

    @Override
    protected Animation createShowAnimation() {
        return slide(atRight() ? 1f : -1f, 0f);
    }
}
