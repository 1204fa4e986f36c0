/*
 * Binds one seckill tile. It shows the cover with rounded corners, passes the seckill price to
 * Utils.setPriceNumSize, and shows the regular shop price struck through. Tapping opens
 * ArticleActivity with the book's link under the "url" extra. The tap is skipped when
 * Utils.isFastDoubleClick flags a repeat tap.
 */
package com.global.mami.model.shop.holder;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class SeckillHolder extends RecyclerView.ViewHolder {
    ImageView iv_img;
    TextView tv_price1, tv_price2;

    public SeckillHolder(@NonNull View itemView) {
        super(itemView);
        iv_img = itemView.findViewById(R.id.iv_img);
        tv_price1 = itemView.findViewById(R.id.tv_price1);
        tv_price2 = itemView.findViewById(R.id.tv_price2);
    }

    public void setData(BookGoods  book) {
        RequestOptions options = new RequestOptions().transform(new RoundTransformation5());
        Glide.with(iv_img).load(book.image).apply(options).into(iv_img);
        String price="¥"+book.seckill_price;
        Utils.setPriceNumSize(price, tv_price1,11);
        // Both prices carry the same yuan sign, but only the seckill price goes through the sizing
        // helper.
        tv_price2.setText("¥" + book.shop_price);
        TextPaint paint = tv_price2.getPaint(); //获取画笔
        // setFlags keeps the paint's existing flags and adds the strike-through bit.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线

        itemView.setOnClickListener(view -> {
            if(!Utils.isFastDoubleClick())
            {
                Intent intent = new Intent(itemView.getContext(), ArticleActivity.class);
                // book.link is passed as it is under the "url" key, the same key
                // ShopGroupGoodsHolder uses when it starts ArticleActivity.
                intent.putExtra("url", book.link);
                itemView.getContext().startActivity(intent);
            }
        });
    }
}
