/*
 * Item click listener that receives both the clicked Android View and its position.
 */
package com.global.mami.model.social.view;

import android.view.View;

public interface MyItemClickListener {
    void onItemClick(View v, int position);
}
