// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the lifecycle callback set through XPopup.Builder.setPopupCallback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    /** Once per creation, after the popup's layout is inflated and its onCreate() ran. */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** @return true when the back press is handled here, so the popup is not dismissed */
    boolean onBackPressed(BasePopupView popupView);

    /** The soft keyboard's height; 0 when it closes. */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    /** Never called by this stand-in: its sheets are not draggable. */
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    void onClickOutside(BasePopupView popupView);
}
