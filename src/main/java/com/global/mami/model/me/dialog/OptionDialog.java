/*
 * Builds a bottom sheet from the given strings: each becomes a centred text row added to
 * ll_options, and a tap dismisses the sheet and passes the row's index and text to onChoose, which
 * each subclass implements to translate the choice for its own listener. The cancel view only
 * dismisses.
 */
package com.global.mami.model.me.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.mami.app.BaseBottomDialog;
import com.garrinex.app.R;

/**
 * A bottom sheet listing choices under a title; tapping one reports its position and closes the
 * sheet. The profile's choice dialogs (gender, education, relationship, job) build on it.
 */
abstract class OptionDialog extends BaseBottomDialog {

    OptionDialog(Context context, String title, String[] options) {
        super(context, R.style.bottomDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.me_option_dialog, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        LinearLayout list = view.findViewById(R.id.ll_options);
        // Rows are 50 dp tall, converted to pixels by the screen density; at density 3 that is 150
        // px, with any fraction dropped by the int cast.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < options.length; i++) {
            TextView option = new TextView(context);
            option.setText(options[i]);
            option.setTextSize(16);
            option.setTextColor(0xFF333333);
            option.setGravity(Gravity.CENTER);
            option.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
            // A final copy of the loop index, so each listener reports its own row.
            final int position = i;
            option.setOnClickListener(v -> {
                dismiss();
                onChoose(position, options[position]);
            });
            list.addView(option);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    abstract void onChoose(int position, String option);
}
