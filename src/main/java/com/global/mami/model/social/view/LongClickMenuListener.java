/*
 * Listener that is given the Android View to which a long-click menu is anchored.
 */
package com.global.mami.model.social.view;

import android.view.View;

public interface LongClickMenuListener {
    void setMenu(View anchorView);
}
