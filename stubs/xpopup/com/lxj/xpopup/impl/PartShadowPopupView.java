// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a popup against its atView: it covers the window
// below that view (or above it with popupPosition(PopupPosition.Top)), dimmed, with the getImplLayoutId() layout
// at the edge next to the view. The window on the view's other side stays usable.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {
    private final FrameLayout attachPopupContainer;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
    }

    @Override
    protected int getInnerLayoutId() {
        return 0;
    }

    private boolean above() {
        return popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected void initPopupContent() {
        attachPopupContainer.removeAllViews();
        addView(attachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, true);
        }
    }

    @Override
    protected FrameLayout.LayoutParams getWindowLayoutParams(ViewGroup decor) {
        ((LayoutParams) attachPopupContainer.getLayoutParams()).gravity = above() ? Gravity.BOTTOM : Gravity.TOP;
        FrameLayout.LayoutParams params = super.getWindowLayoutParams(decor);
        View atView = popupInfo.atView;
        if (atView != null) {
            int[] at = new int[2];
            int[] window = new int[2];
            atView.getLocationInWindow(at);
            decor.getLocationInWindow(window);
            int top = at[1] - window[1];
            if (above()) {
                params.height = Math.max(top, 0);
            } else {
                params.topMargin = top + atView.getHeight();
            }
        }
        return params;
    }

    @Override
    protected Animation createShowAnimation() {
        return slide(0f, above() ? 1f : -1f);
    }
}
