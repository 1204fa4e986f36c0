/*
 * Grid cell for an image emoji, loaded from its URL with Glide, or for a delete key; taps go to an
 * EmojiClickView. The text view from the shared cell layout stays hidden.
 */
package com.global.mami.model.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.social.model.MojiInfo;
import com.garrinex.app.R;

public class EmojiHolder2 extends RecyclerView.ViewHolder {
    private ImageView iv_gmoji, iv_del;
    private EmojiClickView emojiView;

    public EmojiHolder2(@NonNull View itemView, EmojiClickView emojiView) {
        super(itemView);
        this.emojiView = emojiView;
        iv_del = itemView.findViewById(R.id.iv_del);
        // The delete listener is set once here; setEmoji only toggles the button's visibility.
        iv_del.setOnClickListener((View v) -> emojiView.removeLastEmoji()
        );
        iv_gmoji = itemView.findViewById(R.id.iv_gmoji);
        //这里多加了个textview空布局
        TextView tv_emoji = itemView.findViewById(R.id.tv_emoji);
        tv_emoji.setVisibility(View.GONE);
    }

    /**
     * Three states: delete key, image emoji, or a blank cell when info is null. A hidden image
     * view keeps its last listener, but a view set to GONE cannot be tapped.
     */
    public void setEmoji(MojiInfo info, boolean is_del) {
        if (is_del) {
            iv_del.setVisibility(View.VISIBLE);
            iv_gmoji.setVisibility(View.GONE);
        } else {
            if (info != null) {
                iv_del.setVisibility(View.GONE);
                iv_gmoji.setVisibility(View.VISIBLE);


                Glide.with(itemView.getContext()).load(info.emoji_url).into(iv_gmoji);

                // The image listener is replaced on each bind, so a tap always reports the
                // MojiInfo currently shown.
                iv_gmoji.setOnClickListener((View v) -> emojiView.clickEmoji(info)
                );
            } else {
                iv_del.setVisibility(View.GONE);
                iv_gmoji.setVisibility(View.GONE);
            }

        }
    }
}
