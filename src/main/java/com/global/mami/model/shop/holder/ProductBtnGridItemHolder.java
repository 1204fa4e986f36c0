/*
 * Holds one category button in the shop home grid. The constructor sizes the button from the
 * screen width. setData1 shows an icon and name for a Home_icon, or hides the button when given
 * null. A tap with a positive id opens ClassifyBookActivity for that category; any other id opens
 * ClassifyActivity.
 */
package com.global.mami.model.shop.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.shop.activity.ClassifyActivity;
import com.global.mami.model.shop.activity.ClassifyBookActivity;
import com.global.mami.model.shop.model.Home_icon;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class ProductBtnGridItemHolder extends RecyclerView.ViewHolder {

    private final View item_0;
    private final TextView tv_cname_0;

    private final ImageView iv_0;
    private final Context context;


    public ProductBtnGridItemHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;

        item_0 = itemView.findViewById(R.id.item_0);
        iv_0 = itemView.findViewById(R.id.iv_0);
        tv_cname_0 = itemView.findViewById(R.id.tv_cname_0);

        int screenHeight = Utils.getScreenWidth(itemView.getContext());

        // The width is 20% of the value from Utils.getScreenWidth, truncated to an int: 1080 px
        // gives 216 px.
        int width = (int) (screenHeight * 0.2f);
        // The cast requires item_0's parent to be a LinearLayout; any other parent type would
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item_0.getLayoutParams();
        params.width = width;
        item_0.setLayoutParams(params);
    }

    public void setData1(Home_icon home_icon) {

        if (home_icon == null) {
            item_0.setVisibility(View.GONE);
        } else {
            item_0.setVisibility(View.VISIBLE);
            Glide.with(iv_0).load(home_icon.img).into(iv_0);
            tv_cname_0.setText(home_icon.name);//名称
        }

        itemView.setOnClickListener(v -> {
            // The listener is attached even for a null icon, so this check keeps taps on a hidden
            // slot from doing anything.
            if (home_icon == null || Utils.isFastDoubleClick()) {
                return;
            }
            if (home_icon.id > 0) {
                ClassifyBookActivity.start(context, home_icon.id, home_icon.name);
            } else {
                ClassifyActivity.start(context);
            }
        });
    }
}
