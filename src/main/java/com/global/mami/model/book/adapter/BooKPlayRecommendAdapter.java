/*
 * Shows recommended books as rows with a cover, a title and an optional ratio label, fed through
 * setData. Each holder keeps the book_id of the item last bound to it. Its click handler,
 * installed once when the holder is created, reads that field to open the book. Inside a
 * BookPlayActivity it calls newBook(book_id, false) on that activity; from any other context it
 * starts BookPlayActivity.
 */
package com.global.mami.model.book.adapter;

import android.text.TextUtils;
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
import com.global.mami.model.book.model.BookMore;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class BooKPlayRecommendAdapter extends RecyclerView.Adapter<BooKPlayRecommendAdapter.BooKPlayRecommendHolder> {


    private List<BookMore> data;

    public void setData(List<BookMore> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BooKPlayRecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BooKPlayRecommendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_play_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BooKPlayRecommendHolder holder, int position) {
        // Stored on the holder because the click listener is created once in the constructor and
        // must read the id of whichever item the recycled row now shows.
        holder.book_id = data.get(position).book_id;
        // The cover goes through Glide with the BookBorder transformation applied.
        Glide.with(holder.iv_img).load(data.get(position).image).apply(new RequestOptions().transform(new BookBorder())).into(holder.iv_img);
        holder.tv_name.setText(data.get(position).book_name);
        // A null or empty ratio clears the label explicitly so a recycled row keeps no other
        // book's text. Otherwise the fixed prefix is followed by the ratio, so "30%" becomes
        // 已学:30%.
        if (!TextUtils.isEmpty(data.get(position).ratio)) {
            holder.tv_ratio.setText("已学:" + data.get(position).ratio);
        } else {
            holder.tv_ratio.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class BooKPlayRecommendHolder extends RecyclerView.ViewHolder {

        ImageView iv_img;
        TextView tv_name;

        TextView tv_ratio;

        View rl_book;

        int book_id;

        public BooKPlayRecommendHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            rl_book = itemView.findViewById(R.id.rl_book);
            tv_ratio = itemView.findViewById(R.id.tv_ratio);
            rl_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps for which Utils.isFastDoubleClick returns true are dropped.
                    if (!Utils.isFastDoubleClick()) {
                        // Decides on the row's own Context. In a BookPlayActivity it calls newBook
                        // on that instance instead of starting another activity.
                        if (itemView.getContext() instanceof BookPlayActivity) {
                            ((BookPlayActivity) itemView.getContext()).newBook(book_id, false);
                        } else {
                            BookPlayActivity.start(itemView.getContext(), book_id);
                        }
                    }
                }
            });
        }
    }
}
