/*
 * Receives taps on comment or reply rows, together with the row position and the reply id.
 */
package com.global.mami.model.social.adapter;

import android.view.View;

/**
 * 评论点击
 */
public interface CommentClickListener {
    void click(View view, int position, int reply_id, boolean is_reply);
}
