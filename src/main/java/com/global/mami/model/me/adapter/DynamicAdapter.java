/*
 * Keeps its own copy of the rows: setList copies the given entries into a private list and
 * redraws, so later changes to the caller's list show only after setList runs again.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.me.holder.DynamicHolder;
import com.global.mami.model.me.model.MyDynamicModel;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own posts (MyDynamicModel rows), one DynamicHolder each. Starts empty; setList fills it.
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicHolder> {

    /**
     * Final and owned by this adapter; only setList changes its contents.
     */
    private final List<MyDynamicModel.DataBean.ListBean> list = new ArrayList<>();

    public void setList(List<MyDynamicModel.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DynamicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_dynamic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicHolder holder, int position) {
        // The position is passed to the holder together with the row.
        holder.setData(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
