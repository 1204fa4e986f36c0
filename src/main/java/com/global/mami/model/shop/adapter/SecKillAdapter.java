/*
 * Shows a list of flash-sale goods. setList replaces the BookGoods list and redraws every row,
 * each row inflates seckill_item, and binding hands the item at that position to SeckillHolder.
 */
package com.global.mami.model.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.shop.holder.SeckillHolder;
import com.global.mami.model.shop.model.BookGoods;
import com.garrinex.app.R;

import java.util.List;

public class SecKillAdapter extends RecyclerView.Adapter<SeckillHolder> {
    private List<BookGoods> list;
    public void setList(List<BookGoods> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public SeckillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seckill_item, parent, false);
        return new SeckillHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SeckillHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, as before setList is called, counts as zero rows.
        return list==null?0:list.size();
    }
}
