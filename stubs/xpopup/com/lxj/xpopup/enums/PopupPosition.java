// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: where a drawer sits (Left/Right) or a part-shadow popup opens against its atView (Top/Bottom).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left,
    Right,
    Top,
    Bottom
}
