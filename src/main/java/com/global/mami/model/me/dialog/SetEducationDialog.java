/*
 * Five-option subclass of OptionDialog that forwards the chosen row to the registered ClickView as
 * a number.
 */
package com.global.mami.model.me.dialog;

import android.content.Context;

/**
 * Education choice: reports 1 高中及以下, 2 专科, 3 本科, 4 硕士研究生, 5 博士研究生.
 */
public class SetEducationDialog extends OptionDialog {

    public interface ClickView {
        void clickView(int index);
    }

    private ClickView clickView;

    public SetEducationDialog(Context context) {
        super(context, "选择学历", new String[]{"高中及以下", "专科", "本科", "硕士研究生", "博士研究生"});
    }

    public void setClickView(ClickView clickView) {
        this.clickView = clickView;
    }

    @Override
    void onChoose(int position, String option) {
        // With no listener set the choice is dropped; position + 1 makes the first option 1, not
        // 0.
        if (clickView != null) {
            clickView.clickView(position + 1);
        }
    }
}
