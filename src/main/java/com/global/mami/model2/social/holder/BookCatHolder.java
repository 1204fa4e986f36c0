/*
 * Holds the views of one book row in a RecyclerView and fills them from a BookInfo: the cover
 * through Glide with the BookBorder transform, the name and title text, and a fixed icon state.
 */
package com.global.mami.model2.social.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model2.book.model.BookInfo;
import com.global.mami.ui.BookBorder;
import com.garrinex.app.R;

public class BookCatHolder extends RecyclerView.ViewHolder {
    public View rl_parent;
    public ImageView iv_img;
    public TextView tv_name, tv_des, tv_play_num;
    public ImageView iv_play_icon1, iv_play_icon2;

    public BookCatHolder(View itemView) {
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
     * Each bind sets the same visibility again: play count and first icon hidden, second icon
     * shown, whatever an earlier bind of this recycled row left behind.
     */
    public void setData(BookInfo bookInfo){
        Glide.with(iv_img).load(bookInfo.image).apply(new RequestOptions().transform(new BookBorder())).into(iv_img);
        tv_name.setText(bookInfo.book_name);
        tv_des.setText(bookInfo.book_title);

        tv_play_num.setVisibility(View.GONE);
        iv_play_icon1.setVisibility(View.GONE);
        iv_play_icon2.setVisibility(View.VISIBLE);
    }
}
