/*
 * Builds the privacy notice from a PrivacyInfo and sends every button to the PrivacyBack set
 * through setPrivacyBack; until that callback is set, taps do nothing. Heads and link texts that
 * arrive empty are hidden rather than shown blank. The only state is declinedOnce: the first
 * decline rewrites the body text and the decline button in place, and only a second decline closes
 * the dialog and calls doubleFalse.
 */
package com.global.mami.model.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.global.mami.model.home.model.PrivacyInfo;
import com.garrinex.app.R;

/**
 * The privacy notice shown on first launch: the notice's heads and text, its two agreements as links, and
 * "同意" / "不同意". The first "不同意" explains that the app cannot be used without consent; a second one
 * declines for good (doubleFalse).
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private final PrivacyInfo info;
    private PrivacyBack privacyBack;
    /**
     * Set by the first tap on decline, and decides whether the next decline closes the dialog.
     */
    private boolean declinedOnce;

    private TextView tv_content;
    private TextView tv_disagree;

    public PrivacyDialog(@NonNull Context context, PrivacyInfo info) {
        super(context, R.style.dialog);
        this.info = info;
    }

    public void setPrivacyBack(PrivacyBack privacyBack) {
        this.privacyBack = privacyBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // The back key and taps outside cannot close it, so the user has to answer through the
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_head)).setText(info.chinese_head);
        setOrHide(findViewById(R.id.tv_head_en), info.english_head);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(info.content);
        TextView tv_link = findViewById(R.id.tv_link);
        TextView tv_link2 = findViewById(R.id.tv_link2);
        setOrHide(tv_link, info.chinese_title);
        setOrHide(tv_link2, info.chinese_title2);
        tv_disagree = findViewById(R.id.tv_disagree);
        tv_link.setOnClickListener(this);
        tv_link2.setOnClickListener(this);
        tv_disagree.setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
    }

    /**
     * Hides the view when the text is null or empty; otherwise it casts the view to a TextView and
     * sets the text.
     */
    private static void setOrHide(View view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a callback every button is ignored, decline included, and the dialog stays open.
        if (privacyBack == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_agree) {
            // Agreeing does not dismiss the dialog here; closing it is left to the callback.
            privacyBack.confirm();
        } else if (id == R.id.tv_link) {
            privacyBack.openUrl(info.link);
        } else if (id == R.id.tv_link2) {
            privacyBack.openUrl(info.link2);
        } else if (id == R.id.tv_disagree) {
            if (declinedOnce) {
                dismiss();
                privacyBack.doubleFalse();
            } else {
                declinedOnce = true;
                tv_content.setText("您需要同意" + info.chinese_title + "和" + info.chinese_title2
                        + "才能继续使用本应用。若仍不同意，将退出应用。");
                tv_disagree.setText("仍不同意并退出");
            }
        }
    }
}
