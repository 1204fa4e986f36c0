/*
 * Bottom dialog for choosing a playback countdown, with six preset rows and a custom mode that
 * uses hour and minute wheels. Tapping one of the first five rows reports a value and its index
 * through PlayCountInterface, highlights the row and leaves the dialog open. The sixth row swaps
 * the preset panel for the wheel panel, and Cancel swaps it back. The wheels write selectH and
 * selectM; checkTvConfirm enables Confirm only for a nonzero time, and Confirm reports the summed
 * milliseconds with index 5 and then dismisses. setText and selectCount are public, so the caller
 * can update the label and highlight from outside.
 */
package com.global.mami.model.book.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.global.mami.app.BaseBottomDialog;
import com.global.mami.picker.WheelView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class PlayCountTimeDialog extends BaseBottomDialog implements View.OnClickListener {

    private PlayCountInterface countInterface;
    private TextView tv_count;
    private TextView tv_count_0;
    private TextView tv_count_1;
    private TextView tv_count_2;
    private TextView tv_count_3;
    private TextView tv_count_4;
    private TextView tv_count_5;
    /**
     * The preset header and row list; they are hidden while the wheel header and wheels
     * (rl_wv_title, ll_wv) are shown, and the reverse.
     */
    private View rl_title;
    private View ll_count_model;
    private View rl_wv_title;
    private View ll_wv;
    private View tv_cancel;
    private TextView tv_confirm;

    /**
     * Selected wheel indexes, 0 to 23 for hours and 0 to 59 for minutes; because each item's text
     * equals its index, the index is the value itself.
     */
    private int selectH;
    private int selectM;

    private WheelView wv_hour;
    private WheelView wv_min;

    public PlayCountTimeDialog(Context context, PlayCountInterface countInterface) {
        super(context, R.style.bottomDialogStyle);
        this.countInterface = countInterface;
        View view = LayoutInflater.from(context).inflate(R.layout.book_dialog_countdown, null);
        tv_count = view.findViewById(R.id.tv_count);
        tv_count_0 = view.findViewById(R.id.tv_count_0);
        tv_count_1 = view.findViewById(R.id.tv_count_1);
        tv_count_2 = view.findViewById(R.id.tv_count_2);
        tv_count_3 = view.findViewById(R.id.tv_count_3);
        tv_count_4 = view.findViewById(R.id.tv_count_4);
        tv_count_5 = view.findViewById(R.id.tv_count_5);
        rl_title = view.findViewById(R.id.rl_title);
        ll_count_model = view.findViewById(R.id.ll_count_model);
        rl_wv_title = view.findViewById(R.id.rl_wv_title);
        ll_wv = view.findViewById(R.id.ll_wv);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_count_0.setOnClickListener(this);
        tv_count_1.setOnClickListener(this);
        tv_count_2.setOnClickListener(this);
        tv_count_3.setOnClickListener(this);
        tv_count_4.setOnClickListener(this);
        tv_count_5.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // This must come after setOnClickListener, which makes a view clickable, so that Confirm
        // starts disabled until the wheels hold a nonzero time.
        tv_confirm.setClickable(false);

        wv_hour = view.findViewById(R.id.wv_hour);
        wv_min = view.findViewById(R.id.wv_min);


        wv_hour.setTextSize(15);
        wv_min.setTextSize(15);

        // Each wheel item's text is its own index, so minute index 5 shows "5" and means 5
        // minutes.
        String[] minItems = new String[60];
        for (int i = 0; i < 60; i++) {
            minItems[i] = i + "";
        }
        wv_min.setItems(minItems);
        String[] hourItems = new String[24];
        for (int i = 0; i < 24; i++) {
            hourItems[i] = i + "";
        }
        wv_hour.setItems(hourItems);

        wv_hour.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectH = index;
                checkTvConfirm();
            }
        });
        wv_min.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectM = index;
                checkTvConfirm();
            }
        });

        // Both wheels start at 0, which matches the disabled, grey state of Confirm.
        wv_hour.setSelectedIndex(0);
        wv_min.setSelectedIndex(0);

        setContentView(view);
    }

    /**
     * Greys out and disables Confirm when both wheels read 0, so a zero-length custom timer cannot
     * be confirmed; any other pair, such as 0 h 1 min, enables it with dark text.
     */
    private void checkTvConfirm() {
        if (selectH == 0 && selectM == 0) {
            tv_confirm.setTextColor(0XFF969696);
            tv_confirm.setClickable(false);
        } else {
            tv_confirm.setTextColor(0XFF333333);
            tv_confirm.setClickable(true);
        }
    }

    /**
     * Resets all six rows to a white background, 12 dip size and dark text, then restyles only the
     * given row in gold, 14 dip and white text; a position outside 0 to 5 leaves every row plain.
     */
    public void selectCount(int position) {
        tv_count_0.setBackgroundResource(R.drawable.sharp_5_white);
        tv_count_1.setBackgroundResource(R.drawable.sharp_5_white);
        tv_count_2.setBackgroundResource(R.drawable.sharp_5_white);
        tv_count_3.setBackgroundResource(R.drawable.sharp_5_white);
        tv_count_4.setBackgroundResource(R.drawable.sharp_5_white);
        tv_count_5.setBackgroundResource(R.drawable.sharp_5_white);

        tv_count_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv_count_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv_count_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv_count_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv_count_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv_count_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        tv_count_0.setTextColor(0XFF333333);
        tv_count_1.setTextColor(0XFF333333);
        tv_count_2.setTextColor(0XFF333333);
        tv_count_3.setTextColor(0XFF333333);
        tv_count_4.setTextColor(0XFF333333);
        tv_count_5.setTextColor(0XFF333333);
        switch (position) {
            case 0:
                tv_count_0.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_count_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_count_0.setTextColor(0XFFFFFFFF);
                break;
            case 1:
                tv_count_1.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_count_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_count_1.setTextColor(0XFFFFFFFF);
                break;
            case 2:
                tv_count_2.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_count_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_count_2.setTextColor(0XFFFFFFFF);
                break;
            case 3:
                tv_count_3.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_count_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_count_3.setTextColor(0XFFFFFFFF);
                break;
            case 4:
                tv_count_4.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_count_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_count_4.setTextColor(0XFFFFFFFF);
                break;
            case 5:
                tv_count_5.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_count_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_count_5.setTextColor(0XFFFFFFFF);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for every button here, including Cancel and Confirm.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_count_0:
                // The preset rows send the following: row 0 sends 0, row 1 sends -1, and rows 2 to
                // 4 send 10, 20 and 30 minutes in milliseconds; for example, 10*60*1000 = 600000.
                countInterface.setCount(0, 0);
                selectCount(0);
                break;
            case R.id.tv_count_1:
                countInterface.setCount(-1, 1);
                selectCount(1);
                break;
            case R.id.tv_count_2:
                countInterface.setCount(10 * 60 * 1000, 2);
                selectCount(2);
                break;
            case R.id.tv_count_3:
                countInterface.setCount(20 * 60 * 1000, 3);
                selectCount(3);
                break;
            case R.id.tv_count_4:
                countInterface.setCount(30 * 60 * 1000, 4);
                selectCount(4);
                break;
            case R.id.tv_count_5:
                // Row 5 reports nothing by itself; it only highlights and switches to the wheel
                // panel, and leaves the report to Confirm.
                selectCount(5);
                rl_title.setVisibility(View.GONE);
                ll_count_model.setVisibility(View.GONE);
                rl_wv_title.setVisibility(View.VISIBLE);
                ll_wv.setVisibility(View.VISIBLE);
                break;
            // Cancel only restores the preset panel, so the row 5 highlight and the wheel
            // selections stay as they were.
            case R.id.tv_cancel:
                rl_title.setVisibility(View.VISIBLE);
                ll_count_model.setVisibility(View.VISIBLE);
                rl_wv_title.setVisibility(View.GONE);
                ll_wv.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:
                // Reached only while Confirm is clickable, meaning the time is nonzero. For
                // example, 1 h 30 min gives 3600000 + 1800000 = 5400000 ms. The largest value, 23
                // h 59 min, is 86340000, which is well inside int range before it widens to long.
                countInterface.setCount((selectH * 60 * 60 * 1000) + (selectM * 60 * 1000), 5);
                dismiss();
                break;
        }
    }


    /**
     * Sets the header label tv_count, which this dialog never writes by itself.
     */
    public void setText(String text) {
        tv_count.setText(text);
    }
}
