package com.global.mami.app;

import android.view.View;

/**
 * Tap on a RecyclerView row.
 */
public interface OnRecyclerClickListener {
    void onRecyclerViewClick(int position, View view);
}
