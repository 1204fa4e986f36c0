/*
 * Binds a list of SingleGoods into checkout_goods_item rows, filling the text fields and loading
 * each cover through Glide with a BookBorder transform.
 */
package com.global.mami.model.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.shopping.model.SingleGoods;
import com.global.mami.ui.BookBorder;
import com.garrinex.app.R;

import java.util.List;

/**
 * The goods of an order being confirmed, one row each: cover, name, price and quantity.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    private final List<SingleGoods> list;

    public GoodsListAdapter(List<SingleGoods> list) {
        // The list is held by reference, so changes to it show only after the caller notifies the
        // adapter.
        this.list = list;
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        SingleGoods goods = list.get(position);
        holder.tv_name.setText(goods.book_name);
        // shop_price and buy_number are shown as given, prefixed with ¥ and x; no number
        // formatting happens here.
        holder.tv_price.setText("¥" + goods.shop_price);
        holder.tv_num.setText("x" + goods.buy_number);
        // Because Glide is tied to the ImageView, a new load replaces any load still running from
        // the row this holder showed before.
        Glide.with(holder.iv_book).load(goods.image).apply(new RequestOptions().transform(new BookBorder())).into(holder.iv_book);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return list == null ? 0 : list.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        final ImageView iv_book;
        final TextView tv_name, tv_price, tv_num;

        GoodsHolder(@NonNull View itemView) {
            super(itemView);
            iv_book = itemView.findViewById(R.id.iv_book);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }
}
