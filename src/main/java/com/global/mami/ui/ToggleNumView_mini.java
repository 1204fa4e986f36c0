/*
 * Builds the stepper in code from three TextViews and keeps the count in current, with kc as the
 * upper bound. The click handlers change current by one only inside 1..kc, call refresh to update
 * the number and grey out a button at its bound, then notify the matching listener. setKc and
 * setCurrentNum change the state from outside without notifying anyone.
 */
package com.global.mami.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small quantity stepper: "−", the count, "+". The count stays between 1 and the stock cap set with setKc;
 * each step that changes it reports the new count to the minus or plus listener.
 */
public class ToggleNumView_mini extends LinearLayout {

    public interface OnMinusInterface {
        void clickMinusBtn(int num);
    }

    public interface OnPlusInterface {
        void clickPlusBtn(int num);
    }

    private final TextView tvMinus;
    private final TextView tvNum;
    private final TextView tvPlus;
    private int current = 1;
    /**
     * With no setKc call there is in effect no upper bound.
     */
    private int kc = Integer.MAX_VALUE;
    private OnMinusInterface minusListener;
    private OnPlusInterface plusListener;

    public ToggleNumView_mini(Context context) {
        this(context, null);
    }

    public ToggleNumView_mini(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvMinus = cell(context, "−");
        tvNum = cell(context, "1");
        tvPlus = cell(context, "+");
        // Each button is a 26dp square and the number cell is 1.4 times as wide, all converted to
        // pixels.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
        addView(tvMinus, new LayoutParams(w, w));
        addView(tvNum, new LayoutParams((int) (w * 1.4f), w));
        addView(tvPlus, new LayoutParams(w, w));
        tvMinus.setOnClickListener(v -> {
            // At 1 the tap does nothing and no listener is called. From 3 it goes to 2, and
            // clickMinusBtn(2) runs after the display is updated.
            if (current > 1) {
                current--;
                refresh();
                if (minusListener != null) {
                    minusListener.clickMinusBtn(current);
                }
            }
        });
        tvPlus.setOnClickListener(v -> {
            // With kc 3 and current 3, the tap is ignored and "+" stays grey.
            if (current < kc) {
                current++;
                refresh();
                if (plusListener != null) {
                    plusListener.clickPlusBtn(current);
                }
            }
        });
        refresh();
    }

    private static TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(0xff333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setBackgroundColor(0xfff5f5f5);
        return tv;
    }

    /** The stock: the count can't be raised above it. */
    public void setKc(int kc) {
        // Values below 1 become 1. current is left as it is even if it is above the new cap; only
        // the button colours are redrawn.
        this.kc = Math.max(1, kc);
        refresh();
    }

    public void setCurrentNum(String num) {
        // Null, empty or unparsable text falls back to 1, as does any number below 1; "  5 "
        // becomes 5.
        int n = 1;
        if (!TextUtils.isEmpty(num)) {
            try {
                n = Integer.parseInt(num.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        current = Math.max(1, n);
        refresh();
    }

    public int getCurrentNum() {
        return current;
    }

    public void setOnMinusListener(OnMinusInterface listener) {
        this.minusListener = listener;
    }

    public void setOnPlusListener(OnPlusInterface listener) {
        this.plusListener = listener;
    }

    private void refresh() {
        tvNum.setText(String.valueOf(current));
        // Grey marks a button whose tap would be ignored.
        tvMinus.setTextColor(current > 1 ? 0xff333333 : Color.LTGRAY);
        tvPlus.setTextColor(current < kc ? 0xff333333 : Color.LTGRAY);
    }
}
