/*
 * Binds one tile of the two-column recommendation grid at the bottom of the shop home. setData
 * first sizes the tile and sets its left margin from its layout position. It then shows the cover,
 * name, optional title, price and optional des text. Tapping opens the book details with book_id
 * and newcomer_activity unless Utils.isFastDoubleClick flags a repeat tap.
 */
package com.global.mami.model.shop.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class ShopHomeBottomRecommendHolder extends RecyclerView.ViewHolder {
    ImageView iv_img;
    TextView tv_name, tv_price,tvNewPeople,tv_title;
    ConstraintLayout ctl;

    public ShopHomeBottomRecommendHolder(@NonNull View itemView) {
        super(itemView);
        iv_img = itemView.findViewById(R.id.iv_img);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_price = itemView.findViewById(R.id.tv_price);
        tvNewPeople=itemView.findViewById(R.id.tvNewPeople);
        tv_title=itemView.findViewById(R.id.tv_title);
        ctl=itemView.findViewById(R.id.ctl);
    }

    public void setData(BookGoods book) {
        // The cast requires ctl's parent to be a LinearLayout; any other parent type would throw
        // ClassCastException.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ctl.getLayoutParams();

        int screenWidth = Utils.getScreenWidth(itemView.getContext());
        // Each tile takes half of the screen width left after 25 dp. With a 1080 px screen and 25
        // dp as 75 px, (1080 - 75) / 2 gives 502 px after integer division.
        int width=(screenWidth- Utils.dip2px(itemView.getContext(),25))/2;
        params.width=width;
        // Even layout positions get a 10 dp left margin and odd ones get 2.5 dp. The check uses
        // getLayoutPosition, so it follows the holder's current place in the layout.
        if (getLayoutPosition()%2==0){
            params.leftMargin= Utils.dip2px(itemView.getContext(),10);
        }else {
            params.leftMargin= Utils.dip2px(itemView.getContext(),2.5f);
        }
        ctl.setLayoutParams(params);

        // override(400) asks Glide for a 400 by 400 px load, and the rounded-corner transformation
        // is applied on top of it.
        Glide.with(iv_img).load(book.image).apply(new RequestOptions().transform(new RoundTransformation5())).override(400).into(iv_img);
        tv_name.setText(book.book_name);
        if (!TextUtils.isEmpty(book.book_title)){
            tv_title.setText(book.book_title);
            tv_title.setVisibility(View.VISIBLE);
        }else {
            tv_title.setVisibility(View.GONE);
        }

        String price="¥" + book.shop_price;
        Utils.setPriceNumSize(price, tv_price,11);
        //新人价
        if (!TextUtils.isEmpty(book.des)){
            tvNewPeople.setVisibility(View.VISIBLE);
            tvNewPeople.setText(book.des);
        }else {
            tvNewPeople.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            BookDetailsActivity.start(itemView.getContext(),book.book_id,book.newcomer_activity);
        });
    }
}
