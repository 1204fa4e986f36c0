/*
 * Eight-option subclass of OptionDialog whose choice reaches the ClickView as the option's text,
 * not as an index.
 */
package com.global.mami.model.me.dialog;

import android.content.Context;

/**
 * Occupation choice: reports the chosen occupation's name.
 */
public class SetJobDialog extends OptionDialog {

    public interface ClickView {
        void clickView(String type);
    }

    private ClickView clickView;

    public SetJobDialog(Context context) {
        super(context, "选择职业", new String[]{"学生", "教师", "医护", "工程师", "设计师", "公务员", "自由职业", "其他"});
    }

    public void setClickView(ClickView clickView) {
        this.clickView = clickView;
    }

    @Override
    void onChoose(int position, String option) {
        // Without a listener the tap only closes the sheet; the last option, 其他, is passed like
        // any other.
        if (clickView != null) {
            clickView.clickView(option);
        }
    }
}
