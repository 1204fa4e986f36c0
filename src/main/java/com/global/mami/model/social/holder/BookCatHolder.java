/*
 * Binds one book entry into a list row: the constructor looks up the row's views once, and setData
 * fills them from a BookInfo, loading the cover through Glide with a BookBorder transform and
 * setting the name and title text.
 */
package com.global.mami.model.social.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.ui.BookBorder;
import com.garrinex.app.R;

public class BookCatHolder extends RecyclerView.ViewHolder {
    public View rl_parent;
    public ImageView iv_img;
    public TextView tv_name;
    public TextView tv_des;
    public TextView tv_play_num;
    public ImageView iv_play_icon1;
    public ImageView iv_play_icon2;

    public BookCatHolder(@NonNull View itemView) {
        super(itemView);

        rl_parent = itemView.findViewById(R.id.rl_parent);
        iv_img = itemView.findViewById(R.id.iv_img);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_des = itemView.findViewById(R.id.tv_des);
        tv_play_num = itemView.findViewById(R.id.tv_play_num);
        iv_play_icon1 = itemView.findViewById(R.id.iv_play_icon1);
        iv_play_icon2 = itemView.findViewById(R.id.iv_play_icon2);
    }

    /**
     * Each call resets all three play-related views, so a recycled row always ends with the count
     * and first icon hidden and the second icon shown, whatever the previous binding left.
     */
    public void setData(BookInfo bookInfo) {
        Glide.with(iv_img).load(bookInfo.image).apply(new RequestOptions()
                .transform(new BookBorder())).into(iv_img);
        tv_name.setText(bookInfo.book_name);
        tv_des.setText(bookInfo.book_title);

        tv_play_num.setVisibility(View.GONE);
        iv_play_icon1.setVisibility(View.GONE);
        iv_play_icon2.setVisibility(View.VISIBLE);
    }
}
