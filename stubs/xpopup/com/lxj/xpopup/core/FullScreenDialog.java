// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the handle of the window the library showed a popup in
// (subclasses call dialog.dismiss()). This stand-in shows popups in the activity's own window, so dismissing
// the handle dismisses the popup.
package com.lxj.xpopup.core;

public class FullScreenDialog {
    private final BasePopupView popup;

    FullScreenDialog(BasePopupView popup) {
        this.popup = popup;
    }

    public void dismiss() {
        popup.dismiss();
    }
}
