/*
 * Shows a short confirmation built from the constructor's texts and passes both taps to the
 * TipsDialogClick. With no click handler either button simply dismisses the dialog; with one, the
 * dialog stays open unless the handler closes it.
 */
package com.global.mami.model.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrinex.app.R;

/**
 * A small confirm dialog: a title, an optional second line, an optional cancel button (none when its text is
 * null) and a confirm button. The buttons report to the {@link TipsDialogClick}, which closes the dialog.
 */
public class TipsDialog extends Dialog {

    private final String title;
    private final String second;
    private final String cancelText;
    private final String confirmText;
    private final TipsDialogClick click;

    /**
     * Only stores the texts; nothing is applied until onCreate inflates the layout.
     */
    public TipsDialog(@NonNull Context context, String title, String second, String cancelText, String confirmText,
                      TipsDialogClick click) {
        super(context, R.style.dialog);
        this.title = title;
        this.second = second;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.click = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        ((TextView) findViewById(R.id.tv_tips_title)).setText(title);
        TextView tvSecond = findViewById(R.id.tv_tips_second);
        // An empty or null second line hides its view instead of leaving a blank gap.
        if (TextUtils.isEmpty(second)) {
            tvSecond.setVisibility(View.GONE);
        } else {
            tvSecond.setText(second);
        }
        TextView tvCancel = findViewById(R.id.tv_tips_cancel);
        // Only null hides the cancel button; an empty string still shows the button, with no text.
        if (cancelText == null) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
        }
        TextView tvConfirm = findViewById(R.id.tv_tips_confirm);
        // Empty or null confirm text falls back to 确定.
        tvConfirm.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        // The dialog itself is passed on so the handler can dismiss it or keep it open.
        tvCancel.setOnClickListener(v -> {
            if (click != null) {
                click.clickCancel(this);
            } else {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            if (click != null) {
                click.clickConfirm(this);
            } else {
                dismiss();
            }
        });
    }
}
