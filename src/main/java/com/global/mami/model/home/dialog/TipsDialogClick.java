package com.global.mami.model.home.dialog;

/**
 * The two buttons of a {@link TipsDialog}; each decides itself whether the dialog closes.
 */
public interface TipsDialogClick {

    void clickCancel(TipsDialog dialog);

    void clickConfirm(TipsDialog dialog);
}
