/*
 * Bottom dialog that offers six fixed playback speeds, from 0.75x to 2x in steps of 0.25. The
 * constructor highlights the row that matches the speed passed in. A tap highlights the chosen
 * row, reports its float through PlaySpeedInterface and closes the dialog. choiceSpeed updates the
 * row styling and the tv_speed label together, so both always reflect the same index.
 */
package com.global.mami.model.book.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.global.mami.app.BaseBottomDialog;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class PlaySpeedDialog extends BaseBottomDialog implements View.OnClickListener {


    private PlaySpeedInterface playSpeedInterface;
    /**
     * The label that shows the selected speed; only choiceSpeed sets it.
     */
    private TextView tv_speed;
    private TextView tv_speed_0;
    private TextView tv_speed_1;
    private TextView tv_speed_2;
    private TextView tv_speed_3;
    private TextView tv_speed_4;
    private TextView tv_speed_5;

    public PlaySpeedDialog(Context context, PlaySpeedInterface playSpeedInterface, float speed) {
        super(context, R.style.bottomDialogStyle);
        this.playSpeedInterface = playSpeedInterface;
        View view = LayoutInflater.from(context).inflate(R.layout.book_dialog_speed, null);
        tv_speed = view.findViewById(R.id.tv_speed);
        tv_speed_0 = view.findViewById(R.id.tv_speed_0);
        tv_speed_1 = view.findViewById(R.id.tv_speed_1);
        tv_speed_2 = view.findViewById(R.id.tv_speed_2);
        tv_speed_3 = view.findViewById(R.id.tv_speed_3);
        tv_speed_4 = view.findViewById(R.id.tv_speed_4);
        tv_speed_5 = view.findViewById(R.id.tv_speed_5);

        tv_speed_0.setOnClickListener(this);
        tv_speed_1.setOnClickListener(this);
        tv_speed_2.setOnClickListener(this);
        tv_speed_3.setOnClickListener(this);
        tv_speed_4.setOnClickListener(this);
        tv_speed_5.setOnClickListener(this);

        setContentView(view);

        // Exact float comparison works here because each listed value is exactly representable in
        // binary floating point. A speed not in the list, such as 1.1f, highlights no row and
        // leaves tv_speed unchanged.
        if(speed == 0.75f){
            choiceSpeed(0);
        }else if (speed == 1.0f){
            choiceSpeed(1);
        }else if (speed == 1.25f){
            choiceSpeed(2);
        }else if (speed == 1.5f){
            choiceSpeed(3);
        }else if (speed == 1.75f){
            choiceSpeed(4);
        }else if (speed == 2.0f){
            choiceSpeed(5);
        }
    }

    /**
     * Resets all six rows to a white background, 13 dip size and dark text, then styles the chosen
     * row in gold, 15 dip and white text and writes its label; a position outside 0 to 5 leaves
     * every row plain and the label unchanged.
     */
    private void choiceSpeed(int position) {
        tv_speed_0.setBackgroundResource(R.drawable.sharp_5_white);
        tv_speed_1.setBackgroundResource(R.drawable.sharp_5_white);
        tv_speed_2.setBackgroundResource(R.drawable.sharp_5_white);
        tv_speed_3.setBackgroundResource(R.drawable.sharp_5_white);
        tv_speed_4.setBackgroundResource(R.drawable.sharp_5_white);
        tv_speed_5.setBackgroundResource(R.drawable.sharp_5_white);

        tv_speed_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv_speed_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv_speed_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv_speed_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv_speed_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv_speed_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        tv_speed_0.setTextColor(0XFF333333);
        tv_speed_1.setTextColor(0XFF333333);
        tv_speed_2.setTextColor(0XFF333333);
        tv_speed_3.setTextColor(0XFF333333);
        tv_speed_4.setTextColor(0XFF333333);
        tv_speed_5.setTextColor(0XFF333333);

        switch (position) {
            case 0:
                tv_speed_0.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_speed_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_speed_0.setTextColor(0XFFFFFFFF);
                tv_speed.setText("0.75X");
                break;
            case 1:
                tv_speed_1.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_speed_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_speed_1.setTextColor(0XFFFFFFFF);
                tv_speed.setText("1X");
                break;
            case 2:
                tv_speed_2.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_speed_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_speed_2.setTextColor(0XFFFFFFFF);
                tv_speed.setText("1.25X");
                break;
            case 3:
                tv_speed_3.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_speed_3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_speed_3.setTextColor(0XFFFFFFFF);
                tv_speed.setText("1.5X");
                break;
            case 4:
                tv_speed_4.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_speed_4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_speed_4.setTextColor(0XFFFFFFFF);
                tv_speed.setText("1.75X");
                break;
            case 5:
                tv_speed_5.setBackgroundResource(R.drawable.sharp_10_gold);
                tv_speed_5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv_speed_5.setTextColor(0XFFFFFFFF);
                tv_speed.setText("2X");
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Drops rapid repeat taps so that setSpeed is not sent twice and the dialog is not
        // dismissed twice.
        if(Utils.isFastDoubleClick()){
            return;
        }

        switch (v.getId()) {
            case R.id.tv_speed_0:
                // Each case restyles first, then reports the speed, then dismisses. Index n maps
                // to the speed 0.75 + 0.25n; for example, index 3 gives 1.5.
                choiceSpeed(0);
                playSpeedInterface.setSpeed(0.75f);
                dismiss();
                break;
            case R.id.tv_speed_1:
                choiceSpeed(1);
                playSpeedInterface.setSpeed(1f);
                dismiss();
                break;
            case R.id.tv_speed_2:
                choiceSpeed(2);
                playSpeedInterface.setSpeed(1.25f);
                dismiss();
                break;
            case R.id.tv_speed_3:
                choiceSpeed(3);
                playSpeedInterface.setSpeed(1.5f);
                dismiss();
                break;
            case R.id.tv_speed_4:
                choiceSpeed(4);
                playSpeedInterface.setSpeed(1.75f);
                dismiss();
                break;
            case R.id.tv_speed_5:
                choiceSpeed(5);
                playSpeedInterface.setSpeed(2f);
                dismiss();
                break;
        }
    }
}
