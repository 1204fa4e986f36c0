package com.global.comodule.ui;

import android.app.Dialog;
import android.content.Context;

import com.garrinex.app.R;

/**
 * The "加载中..." box shown over a screen while a request runs. Back closes it; a touch outside
 * does not.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.comodule_loading_dialog);
        setContentView(R.layout.comodule_loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
