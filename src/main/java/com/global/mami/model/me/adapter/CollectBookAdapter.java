/*
 * Shows collected books as collect_book_item rows through CollectBookHolder, passing each row an
 * edit flag that decides how the holder draws it. Changing the flag through setEdit or setList
 * redraws every row. Taps on a row's check view are reported, with that row's position, to the
 * MyItemClickView set beforehand.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.MyItemClickView;
import com.global.mami.model.home.model.BookHomeBean;
import com.global.mami.model.me.holder.CollectBookHolder;
import com.garrinex.app.R;

import java.util.List;

public class CollectBookAdapter extends RecyclerView.Adapter<CollectBookHolder> {
    private List<BookHomeBean> list;
    private MyItemClickView itemClickView;
    private boolean isEdit;

    public void setItemClickView(MyItemClickView itemClickView) {
        this.itemClickView=itemClickView;
    }

    public void setEdit(boolean edit) {
        isEdit=edit;
        notifyDataSetChanged();
    }

    public void setList(List<BookHomeBean> list, boolean isEdit) {
        this.list=list;
        this.isEdit=isEdit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CollectBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_book_item,parent,false);
        return new CollectBookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectBookHolder holder, int position) {
        holder.setData(list.get(position),isEdit);
        // The position is captured at bind time. Every list or mode change calls
        // notifyDataSetChanged, which rebinds the rows and refreshes that position. itemClickView
        // is read without a null check when the view is tapped.
        holder.iv_check.setOnClickListener(view -> itemClickView.itemClick(holder.iv_check,position));
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

}
