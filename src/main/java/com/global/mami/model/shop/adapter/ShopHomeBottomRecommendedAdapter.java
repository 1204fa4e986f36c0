/*
 * Shows recommended goods in a list. setList replaces the BookGoods list and redraws, each row
 * inflates shop_recommended_item, and binding hands the item at that position to
 * ShopHomeBottomRecommendHolder.
 */
package com.global.mami.model.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.shop.holder.ShopHomeBottomRecommendHolder;
import com.global.mami.model.shop.model.BookGoods;
import com.garrinex.app.R;

import java.util.List;

public class ShopHomeBottomRecommendedAdapter extends RecyclerView.Adapter<ShopHomeBottomRecommendHolder> {
    private List<BookGoods> list;
    public void setList(List<BookGoods> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ShopHomeBottomRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_recommended_item, parent, false);
        return new ShopHomeBottomRecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopHomeBottomRecommendHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // Gives zero rows until setList provides a non-null list, so binding never reads a missing
        // list.
        return list==null?0:list.size();
    }
}
