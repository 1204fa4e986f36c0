/*
 * Shows a toast through ToastUtils with the custom toast_ui layout, centred and offset 70dp,
 * setting view and gravity again on every call.
 */
package com.global.mami.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.hjq.toast.ToastUtils;
import com.garrinex.app.R;

public class ToastUtils2 {

    public static void show(Context context, String msg) {
        ToastUtils.setView(LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_ui, null));
        ToastUtils.setGravity(Gravity.CENTER, 0, Utils.dip2px(context, 70));
        ToastUtils.show(msg);
    }
}
