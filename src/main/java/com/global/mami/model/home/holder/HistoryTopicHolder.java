/*
 * Holds a topic row and, once at construction, sets the left margin of its rl_topic view to zero.
 * The cast requires that view's parent to be a LinearLayout.
 */
package com.global.mami.model.home.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;

public class HistoryTopicHolder extends RecyclerView.ViewHolder {
    public HistoryTopicHolder(@NonNull View itemView) {
        super(itemView);
        View rl_topic = itemView.findViewById(R.id.rl_topic);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_topic.getLayoutParams();
        layoutParams.leftMargin = 0;
        rl_topic.setLayoutParams(layoutParams);
    }
}
