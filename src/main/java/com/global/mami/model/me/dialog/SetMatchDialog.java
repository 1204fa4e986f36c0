/*
 * Four-option subclass of OptionDialog that hands the registered ClickView a number for the chosen
 * state.
 */
package com.global.mami.model.me.dialog;

import android.content.Context;

/**
 * Relationship choice: reports 0 保密, 1 单身, 2 恋爱, 3 有娃.
 */
public class SetMatchDialog extends OptionDialog {

    public interface ClickView {
        void clickView(int index);
    }

    private ClickView clickView;

    public SetMatchDialog(Context context) {
        super(context, "选择情感状态", new String[]{"保密", "单身", "恋爱", "有娃"});
    }

    public void setClickView(ClickView clickView) {
        this.clickView = clickView;
    }

    @Override
    void onChoose(int position, String option) {
        // Unlike the education and gender dialogs, this passes the zero-based position unchanged,
        // so 保密 is 0.
        if (clickView != null) {
            clickView.clickView(position);
        }
    }
}
