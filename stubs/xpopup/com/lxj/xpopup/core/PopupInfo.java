// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the options XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo implements Cloneable {
    public boolean isDestroyOnDismiss = false;
    /** null: the popup type's own animation. */
    public PopupAnimation popupAnimation;
    public boolean moveUpToKeyboard = true;
    public int animationDuration = 300;
    public XPopupCallback xPopupCallback;
    public View atView;
    public PopupPosition popupPosition;
    /** Kept for the caller; the popup shares the activity's window, so its bars stay as the activity set them. */
    public boolean isLightNavigationBar = false;
    public boolean isLightStatusBar = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean isClickThrough = false;
    public boolean autoFocusEditText = true;

    public PopupInfo copy() {
        try {
            return (PopupInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
