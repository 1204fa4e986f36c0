// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the show animations the app asks for.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromBottom,
    TranslateFromBottom,
    ScrollAlphaFromBottom,
    ScrollAlphaFromTop
}
