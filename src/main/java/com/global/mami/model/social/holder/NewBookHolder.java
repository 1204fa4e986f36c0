/*
 * Binds one book entry to a row: the cover loads through Glide with a BookBorder transform, the
 * name goes to tv_name, and a tap opens BookPlayActivity for the book's id unless
 * Utils.isFastDoubleClick reports a repeat tap. The cover's left margin depends on the row's
 * layout position, so setData has to run on every bind to reset it on recycled views.
 */
package com.global.mami.model.social.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.home.model.BookHomeBean;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class NewBookHolder extends RecyclerView.ViewHolder {
    ImageView iv_pic;
    TextView tv_name;
    TextView tv_look;


    public NewBookHolder(View itemView) {
        super(itemView);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_look = itemView.findViewById(R.id.tv_look);

    }

    public void setData(BookHomeBean bean) {
        // The cast requires iv_pic to sit in a RelativeLayout; the params are changed in place and
        // then set back so the new margin takes effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_pic.getLayoutParams();
        // Only the first item gets a left margin
        if (getLayoutPosition()==0){
            params.leftMargin= Utils.dip2px(itemView.getContext(),12);
        }else {
            params.leftMargin= Utils.dip2px(itemView.getContext(),0);
        }
        iv_pic.setLayoutParams(params);
        Glide.with(iv_pic).load(bean.image).apply(new RequestOptions().transform(new BookBorder())).into(iv_pic);
        itemView.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()){
                BookPlayActivity.start(itemView.getContext(), bean.book_id);
            }
        });
        tv_name.setText(bean.book_name);
    }

}
