/*
 * Footer row that shows a fixed end-of-list message; the constructor stretches the text to the
 * screen width, and setVisible or setData toggle whether it shows.
 */
package com.global.mami.model.social.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class NoMoreHolder extends RecyclerView.ViewHolder {
    TextView tv_nomore;

    public NoMoreHolder(View itemView) {
        super(itemView);
        tv_nomore = itemView.findViewById(R.id.tv_nomore);
        // The cast requires tv_nomore's parent to be a LinearLayout; the width is set in pixels
        // from Utils.getScreenWidth.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_nomore.getLayoutParams();
        params.width = Utils.getScreenWidth(itemView.getContext());
        tv_nomore.setLayoutParams(params);
    }

    public void setVisible(boolean visible) {
        tv_nomore.setVisibility(visible?View.VISIBLE : View.GONE);
    }

    public void setData(String text) {
        tv_nomore.setVisibility(View.VISIBLE);
        tv_nomore.setText("没有更多了哦");
    }
}
