/*
 * Bottom sheet offering one collect or uncollect action plus cancel. The label depends on
 * ic_collect, and the caller's MyItemClickView does the actual work when the action is tapped.
 */
package com.global.mami.model.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.global.mami.app.MyItemClickView;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

//收藏 取消收藏
@SuppressLint("ViewConstructor")
public class CollectPopup extends BottomPopupView {
    /**
     * True when the item is already collected; this switches the action to the cancel-collect
     * label.
     */
    private final boolean ic_collect;
    private final MyItemClickView itemClickView;

    public CollectPopup(@NonNull Context context, boolean ic_collect, MyItemClickView itemClickView) {
        super(context);
        this.ic_collect = ic_collect;
        this.itemClickView = itemClickView;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_collect = findViewById(R.id.tv_collect);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        if (ic_collect) {
            tv_collect.setText("取消收藏");
        } else {
            tv_collect.setText("收藏");
        }

        tv_cancel.setOnClickListener((View v) -> dismiss()
        );

        // Calls back with position 0 every time, then closes. Taps within the fast-double-click
        // window are dropped.
        tv_collect.setOnClickListener((View v) -> {
            if (!Utils.isFastDoubleClick()) {
                itemClickView.itemClick(v, 0);
                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.collect_popup;
    }
}
