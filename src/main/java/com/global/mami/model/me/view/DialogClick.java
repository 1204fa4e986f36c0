/*
 * Button listener that passes the dialog so the handler can act on it.
 */
package com.global.mami.model.me.view;

import android.app.Dialog;

public interface DialogClick {
    void clickCancel(Dialog mDialog);
    void clickConfirm(Dialog mDialog);
}
