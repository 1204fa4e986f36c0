/*
 * Row holder that only sets its item's top margin. setData takes the row index as the int named
 * listBean: index 0 gets a 12dp top margin and every other index gets 0dp, so recycled rows lose
 * the first row's gap.
 */
package com.global.mami.model.me.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class Dynamic2Holder extends RecyclerView.ViewHolder {

    RelativeLayout rl_bg;//整个item


    public Dynamic2Holder(View itemView) {
        super(itemView);
        rl_bg = itemView.findViewById(R.id.rl_bg);

    }

    public void setData(int listBean) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_bg.getLayoutParams();
        if (listBean == 0) {//第一个
            layoutParams.topMargin = Utils.dip2px(itemView.getContext(), 12);
        } else {
            layoutParams.topMargin = Utils.dip2px(itemView.getContext(), 0);
        }
        rl_bg.setLayoutParams(layoutParams);
    }

}
