/*
 * Callbacks from emoji cells: pick a text emoji, pick an image emoji, or delete the last one.
 */
package com.global.mami.model.dialog;

import com.global.mami.model.social.model.MojiInfo;

public interface EmojiClickView {
    void clickEmoji(String emoji);

    void clickEmoji(MojiInfo moji);

    void removeLastEmoji();
}
