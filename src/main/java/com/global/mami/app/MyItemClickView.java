package com.global.mami.app;

import android.view.View;

/**
 * Tap on an item of a list or popup: the view tapped and the item's position (or id).
 */
public interface MyItemClickView {
    void itemClick(View view, int position);
}
