/*
 * The adapter builds each holder with the sheet's click listener, and setDate binds an entry to
 * it. The click listener is set again on every bind, so a recycled holder reports the code of the
 * entry it shows now.
 */
package com.global.mami.model.social.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.social.model.GoodsShareModel;
import com.global.mami.model.social.view.GoodsShareClickView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

/**
 * One share-sheet entry (good_share_item): icon and label. A tap reports the entry's action code.
 */
public class GoodsShareDialogHolder extends RecyclerView.ViewHolder {

    private final ImageView iv_icon;
    private final TextView tv_name;
    private final GoodsShareClickView clickView;

    public GoodsShareDialogHolder(@NonNull View itemView, GoodsShareClickView clickView) {
        super(itemView);
        this.clickView = clickView;
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tv_name = itemView.findViewById(R.id.tv_name);
    }

    public void setDate(GoodsShareModel model, int position) {
        iv_icon.setImageResource(model.icon);
        tv_name.setText(model.name);
        itemView.setOnClickListener(v -> {
            // Fast repeated taps are dropped, and with no listener a tap does nothing.
            if (!Utils.isFastDoubleClick() && clickView != null) {
                clickView.click(model.code);
            }
        });
    }
}
