package com.global.mami.model.home.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.home.model.HomeData;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The home tab's announcement picture (HomeData.pop_up): the image at its own proportions, a close button;
 * a tap on the image follows its link (a native screen for the links H5checkUtils knows, else the web page).
 */
public class HomePicPopup extends CenterPopupView {

    private final HomeData.PopupBean bean;

    public HomePicPopup(@NonNull Context context, HomeData.PopupBean bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_pic_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv_pic = findViewById(R.id.iv_pic);
        ViewGroup.LayoutParams lp = iv_pic.getLayoutParams();
        lp.width = Utils.getScreenWidth(getContext()) * 3 / 4;
        float scale = Utils.getScale(bean.size);
        lp.height = scale > 0 ? (int) (lp.width / scale) : lp.width;
        iv_pic.setLayoutParams(lp);
        Glide.with(iv_pic).load(bean.image).into(iv_pic);
        iv_pic.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick() || TextUtils.isEmpty(bean.link)) {
                return;
            }
            dismiss();
            ArticleActivity.start(getContext(), bean.link, true);
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
