/*
 * Three-option subclass of OptionDialog that forwards the choice to the registered ClickView as a
 * number.
 */
package com.global.mami.model.me.dialog;

import android.content.Context;

/**
 * Gender choice: reports 1 男, 2 女, 3 保密.
 */
public class SetSexDialog extends OptionDialog {

    public interface ClickView {
        void clickView(int index);
    }

    private ClickView clickView;

    public SetSexDialog(Context context) {
        super(context, "选择性别", new String[]{"男", "女", "保密"});
    }

    public void setClickView(ClickView clickView) {
        this.clickView = clickView;
    }

    @Override
    void onChoose(int position, String option) {
        // The position is shifted by one, so 男 at position 0 becomes 1 and 保密 becomes 3.
        if (clickView != null) {
            clickView.clickView(position + 1);
        }
    }
}
