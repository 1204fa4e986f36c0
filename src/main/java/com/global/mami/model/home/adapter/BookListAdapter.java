/*
 * Shows a ranked book list. Each row has a cover drawn with the BookBorder transform, plus the
 * name, author and want_look text. Rows at positions 0 to 2 get rank badge images, and later rows
 * get none. Tapping a row opens BookPlayActivity for that book's book_id.
 */
package com.global.mami.model.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.home.model.BookHomeBean;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookListHolder> {

    private List<BookHomeBean> list;

    public void setList(List<BookHomeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BookListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_list_item, parent, false);
        return new BookListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookListHolder holder, int position) {
        // The position is passed along so the holder can choose the rank badge.
        holder.setData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class BookListHolder extends RecyclerView.ViewHolder {
        ImageView ivGoods;
        ImageView ivNum;
        TextView tvName;
        TextView tvAuthor;
        TextView tvNum;

        public BookListHolder(@NonNull View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.iv_goods);
            ivNum = itemView.findViewById(R.id.ivNum);
            tvName = itemView.findViewById(R.id.tvName);
            tvAuthor = itemView.findViewById(R.id.tvAuthor);
            tvNum = itemView.findViewById(R.id.tv_num);
        }

        public void setData(BookHomeBean bookHomeBean, int position) {
            // For example, position 2 shows the third badge, while position 3 falls to the default
            // case. The default clears both the image and the background, so a holder recycled
            // from a top-three row does not keep its badge.
            switch (position) {
                case 0:
                    ivNum.setImageResource(R.mipmap.book_list_1);
                    break;
                case 1:
                    ivNum.setImageResource(R.mipmap.book_list_2);
                    break;
                case 2:
                    ivNum.setImageResource(R.mipmap.book_list_3);
                    break;
                default:
                    ivNum.setImageDrawable(null);
                    ivNum.setBackground(null);
                    break;
            }
            // Loading into the same ImageView on rebind replaces the earlier Glide request, so a
            // recycled row shows its new cover.
            Glide.with(this.ivGoods)
                    .load(bookHomeBean.image)
                    .apply(new RequestOptions()
                            .transform(new BookBorder()))
                    .into(this.ivGoods);
            this.tvName.setText(bookHomeBean.book_name);
            this.tvAuthor.setText(bookHomeBean.author);
            this.tvNum.setText(bookHomeBean.want_look);
            // The listener is set again on every bind so it captures the book currently shown in
            // this row.
            itemView.setOnClickListener(v -> {
                if (!Utils.isFastDoubleClick()) {
                    BookPlayActivity.start(itemView.getContext(), bookHomeBean.book_id);
                }
            });
        }
    }
}
