/*
 * Grid cell that shows either a text emoji or a delete key and reports taps to an EmojiClickView.
 */
package com.global.mami.model.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;

public class EmojiHolder extends RecyclerView.ViewHolder {
    private EmojiTextView tv_emoji;
    private ImageView iv_del;
    private EmojiClickView emojiView;

    public EmojiHolder(@NonNull View itemView, EmojiClickView emojiView) {
        super(itemView);
        this.emojiView = emojiView;
        tv_emoji = itemView.findViewById(R.id.tv_emoji);
        iv_del = itemView.findViewById(R.id.iv_del);
        // Placeholder listener; every setEmoji call replaces it.
        tv_emoji.setOnClickListener((View v) -> emojiView.removeLastEmoji()
        );
    }

    /**
     * Rebinds the cell on each call and replaces the tap listener, so a recycled cell never keeps
     * its old emoji. An empty emoji string gives a cell that ignores taps.
     */
    public void setEmoji(String emoji, boolean is_del) {
        if (is_del) {
            tv_emoji.setText("");
            iv_del.setVisibility(View.VISIBLE);
            tv_emoji.setOnClickListener((View v) -> emojiView.removeLastEmoji());
        } else {
            tv_emoji.setText(emoji);
            iv_del.setVisibility(View.GONE);
            tv_emoji.setOnClickListener(v -> {
                if (emoji.length()>0){
                    emojiView.clickEmoji(emoji);
                }
        });
        }
    }
}
