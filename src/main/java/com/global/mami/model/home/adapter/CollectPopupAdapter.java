/*
 * Fills popup_books_item rows with a BooksBean's first image, rounded by RoundTransformation5, and
 * its title. Row taps are forwarded to the MyItemClickView set through setItemClickView, together
 * with the row position. That listener must be set before any row is tapped.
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
import com.global.mami.app.MyItemClickView;
import com.global.mami.model.me.model.BooksBean;
import com.global.mami.ui.RoundTransformation5;
import com.garrinex.app.R;

import java.util.List;

public class CollectPopupAdapter extends RecyclerView.Adapter<CollectPopupAdapter.Holder> {
    private List<BooksBean> list;
    /**
     * Receives each row tap; the adapter itself does nothing else with a tap.
     */
    private MyItemClickView itemClickView;

    public void setItemClickView(MyItemClickView itemClickView) {
        this.itemClickView = itemClickView;
    }

    public void setList(List<BooksBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_books_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A book with no images has its picture cleared, so a recycled holder does not keep
        // the previous row's picture.
        if (list.get(position).book_img == null || list.get(position).book_img.size() <= 0) {
            Glide.with(holder.iv_pic).clear(holder.iv_pic);
            holder.iv_pic.setImageDrawable(null);
        } else {
            // Only the first entry of book_img is shown.
            Glide.with(holder.iv_pic).load(list.get(position).book_img.get(0))
                    .apply(new RequestOptions().transform(new RoundTransformation5())).into(holder.iv_pic);
        }
        holder.tv_name.setText(list.get(position).title);
        holder.itemView.setOnClickListener(v -> {
            // Reports the position the row had when it was bound.
            itemClickView.itemClick(v, position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView iv_pic;

        public Holder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
