/*
 * Centered XPopup dialog that shows an image loaded by Glide from the string given to the
 * constructor. A close icon and a tap area over the image both dismiss it. XPopup inflates the
 * layout named by getImplLayoutId and then calls onCreate, where the image and tap area are sized
 * from the screen width.
 */
package com.global.mami.model.me.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.CenterPopupView;
import com.garrinex.app.R;

public class VipPopup extends CenterPopupView {

    private final Context context;
    private final String img;

    public VipPopup(@NonNull Context context, String img) {
        super(context);
        this.context = context;
        this.img = img;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivBg = findViewById(R.id.iv_bg);
        ImageView ivClose = findViewById(R.id.iv_close);
        View viewBtn = findViewById(R.id.view_btn);

        // Width is 73% of the screen, and height keeps a 0.84 width-to-height ratio. On a 1080 px
        // screen that gives 788 x 938 px, and the tap area becomes 788 minus 45 dp wide, 126 px
        // high and 68 px above the bottom.
        int width = (int) (Utils.getScreenWidth(context) * 0.73);
        int height = (int) (width / 0.84);
        //背景图
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ivBg.setLayoutParams(layoutParams);
        //点击区域
        RelativeLayout.LayoutParams layoutParams_btn = (RelativeLayout.LayoutParams) viewBtn.getLayoutParams();
        layoutParams_btn.width = width - Utils.dip2px(context , 45);
        layoutParams_btn.height = (int) (height * 0.135);
        layoutParams_btn.bottomMargin = (int) (height * 0.073);
        viewBtn.setLayoutParams(layoutParams_btn);

        viewBtn.setOnClickListener(v -> {
            dismiss();
        });
        ivClose.setOnClickListener(v -> {
            dismiss();
        });

        // The image loads after sizing, and centerCrop fills the fixed 788 x 938 box while keeping
        // its aspect ratio.
        Glide.with(ivBg).load(img).centerCrop().into(ivBg);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.vip_popup;
    }

}
