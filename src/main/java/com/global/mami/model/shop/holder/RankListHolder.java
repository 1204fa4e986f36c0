/*
 * Binds one row of a ranked book list. setData draws the cover with a book border, then the name,
 * title, price and author. It then writes the rank as position plus one and colours it by rank.
 * Tapping the row opens the book details page for book_id, except when Utils.isFastDoubleClick
 * flags a repeat tap.
 */
package com.global.mami.model.shop.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.shop.model.BookBean;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class RankListHolder extends RecyclerView.ViewHolder {
    ImageView iv_book;
    TextView tv_name, tv_content, tv_buy, tv_price, tv_num,tv_author;


    public RankListHolder(@NonNull View itemView) {
        super(itemView);
        iv_book = itemView.findViewById(R.id.iv_book);
        tv_num = itemView.findViewById(R.id.tv_num);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_buy = itemView.findViewById(R.id.tv_buy);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_author = itemView.findViewById(R.id.tv_author);

    }

    public void setData(BookBean book, int position) {

        RequestOptions options1 = new RequestOptions().transform(new BookBorder());
        Glide.with(iv_book).load(book.image).apply(options1).into(iv_book);
        tv_name.setText(book.book_name);
        tv_content.setText(book.book_title);

        // The price text gets a leading yuan sign before it is handed to Utils.setPriceTextSize
        // together with the size 11.
        String price="¥"+book.shop_price;
        Utils.setPriceTextSize(price,tv_price,11);

        tv_num.setVisibility(View.VISIBLE);
        // The rank text is position plus one followed by an enumeration comma, so position 0 reads
        // "1、".
        tv_num.setText((position+1)+"、");
        // Position 0 gets its own colour, positions 1 and 2 share a second one, and every later
        // position falls to the default colour.
        switch (position){
            case 0:
                tv_num.setTextColor(Color.parseColor("#FC4448"));
                break;
            case 1:
            case 2:
                tv_num.setTextColor(Color.parseColor("#FFA22A"));
                break;
            default:
                tv_num.setTextColor(Color.parseColor("#333333"));
                break;
        }
        // Author visibility is set in both branches, so a recycled row never keeps the author of a
        // previous book.
        if (!TextUtils.isEmpty(book.author)) {
            tv_author.setVisibility(View.VISIBLE);
            tv_author.setText(book.author);
        } else {
            tv_author.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            BookDetailsActivity.start(itemView.getContext(), book.book_id);
        });
    }
}
