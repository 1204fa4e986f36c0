/*
 * Fills one row of a collected-books list from a BookHomeBean and can also show a selection tick.
 * The adapter calls setData with the book and a flag for selection mode. The row's top margin
 * comes from its layout position, the texts and cover come from the bean, and a click opens
 * BookPlayActivity with the book id. iv_check is public, so callers can reach the tick view
 * directly.
 */
package com.global.mami.model.me.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CollectBookHolder extends RecyclerView.ViewHolder {

    private final RelativeLayout rl_bg;

    private final ImageView iv_pic;//图片
    public final ImageView iv_check;//选中
    private final TextView tv_name;//名字
    private final TextView tv_des;//描述
    private final TextView tv_num;//数量

    public CollectBookHolder(View itemView) {
        super(itemView);
        rl_bg = itemView.findViewById(R.id.rl_bg);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        iv_check = itemView.findViewById(R.id.iv_check);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_des = itemView.findViewById(R.id.tv_des);
        tv_num = itemView.findViewById(R.id.tv_num);
    }

    public void setData(final BookHomeBean bookInfo, boolean isChoose) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_bg.getLayoutParams();
        // Only the row at layout position 0 gets an 8dp top margin. Every other row is reset to 0,
        // so a recycled first row does not keep the gap.
        if (getLayoutPosition() == 0) {//第一个
            layoutParams.topMargin = Utils.dip2px(itemView.getContext(), 8);
        } else {
            layoutParams.topMargin = Utils.dip2px(itemView.getContext(), 0);
        }
        rl_bg.setLayoutParams(layoutParams);

        // With a null book, the texts, cover and click listener stay as the recycled row had them;
        // only the margin and the tick are updated.
        if (bookInfo != null) {
            tv_name.setText(bookInfo.book_name);

            tv_des.setText(bookInfo.book_desc);

            tv_num.setText(bookInfo.collect_time);

            Glide.with(iv_pic)
                    .load(bookInfo.image)
                    .apply(new RequestOptions().transform(new BookBorder()))
                    .into(iv_pic);

            // The listener captures this bookInfo, so each row opens its own book id. The start is
            // skipped while Utils.isFastDoubleClick returns true.
            itemView.setOnClickListener(v -> {
                if (!Utils.isFastDoubleClick())
                    BookPlayActivity.start(itemView.getContext(), bookInfo.book_id);
            });
        }

        // In selection mode the tick shows book_select2 for a checked book and book_select1 for an
        // unchecked or null one. Outside selection mode the tick is hidden.
        if (isChoose) {//选择
            iv_check.setVisibility(View.VISIBLE);
            if (bookInfo != null && bookInfo.isCheck) {
                iv_check.setImageResource(R.mipmap.book_select2);
            } else {
                iv_check.setImageResource(R.mipmap.book_select1);
            }
        } else {
            iv_check.setVisibility(View.GONE);
        }

    }

}
