/*
 * Builds a full-screen popup menu with two entries: one opens an article page through
 * ArticleActivity, the other starts VipExperienceActivity. Each entry dismisses the popup before
 * navigating. Tapping the backdrop layout or losing focus also dismisses it. The window height
 * adds the status and navigation bar heights, so the tinted backdrop extends over both bars.
 */
package com.global.mami.model.me.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.me.activity.VipExperienceActivity;
import com.global.mami.utils.Utils;
import com.jakewharton.rxbinding.view.RxView;
import com.garrinex.app.R;

public class PopMenu extends PopupWindow {

    public PopMenu(Activity context) {
        super(context);
        View parent = LayoutInflater.from(context).inflate(R.layout.vip_pop_menu, null);

        View menu_0 = parent.findViewById(R.id.menu_0);
        View menu_1 = parent.findViewById(R.id.menu_1);

        // isFastDoubleClick filters out rapid repeat taps, so one quick double tap cannot launch
        // the target screen twice.
        menu_0.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()){
                dismiss();
                ArticleActivity.start(context,
                        "https://m.vendor.example/index/article?id=12",
                        false);
            }
        });

        menu_1.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()){
                dismiss();
                VipExperienceActivity.start(context);
            }
        });

        this.setContentView(parent);
        //宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //高
        int windowHeight = Utils.getScreenHeight(context)
                + Utils.getStatusBarHeight(context)
                + Utils.getNavigationBarHeight(context);
        // With example values 1920 + 72 + 126 the height is 2118 px. Going past the screen height
        // this way lets the popup cover the system bars as well as the content area.
        this.setHeight(windowHeight);
        //背景
        this.setBackgroundDrawable(new ColorDrawable(0x0D000000));
        //聚焦
        getContentView().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                PopMenu.this.dismiss();
            }
        });

        View mainLayout = parent.findViewById(R.id.pop_menu_layout_main);
        // Any tap on the backdrop layout dismisses the menu, while the two entries above dismiss
        // through their own listeners before navigating.
        RxView.clicks(mainLayout).subscribe(o -> {
            PopMenu.this.dismiss();
        });
    }
}
