/*
 * Shows BookGoods entries as cards with a cover, name and price, and a tap opens
 * BookDetailsActivity for that goods. setList keeps the caller's list itself and redraws every
 * card. A null list shows no cards.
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
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

/**
 * Goods cards in a two-column grid (paper-book search results, a category's goods): cover, name, price;
 * a tap opens the goods' details.
 */
public class SearchGoodsAdapter extends RecyclerView.Adapter<SearchGoodsAdapter.GoodsHolder> {

    /**
     * Held by reference, so changes the caller makes to it appear after the next notify.
     */
    private List<BookGoods> list;

    public void setList(List<BookGoods> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        BookGoods goods = list.get(position);
        // Calling into() on a recycled ImageView replaces any load still pending for the goods it
        // showed before.
        Glide.with(holder.iv_img).load(goods.image).into(holder.iv_img);
        holder.tv_name.setText(goods.book_name);
        // The price is shown as it comes, after the yuan sign; a shop_price of 39.9 gives the text
        // ¥39.9.
        holder.tv_price.setText("¥" + goods.shop_price);
        holder.itemView.setOnClickListener(v -> {
            // Taps that Utils.isFastDoubleClick reports as repeats are ignored. Otherwise book_id
            // and newcomer_activity of the goods bound here are passed to the details screen.
            if (!Utils.isFastDoubleClick()) {
                BookDetailsActivity.start(v.getContext(), goods.book_id, goods.newcomer_activity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the three views once per inflated card so that binding does not search the layout
     * again.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {
        final ImageView iv_img;
        final TextView tv_name;
        final TextView tv_price;

        GoodsHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
