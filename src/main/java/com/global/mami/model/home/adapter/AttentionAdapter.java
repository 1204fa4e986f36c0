/*
 * Binds a list of AttentionModel user entries to rows inflated from attention_item.
 * AttentionHolder fills each row from its entry.
 */
package com.global.mami.model.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.home.holder.AttentionHolder;
import com.global.mami.model.me.model.AttentionModel;
import com.garrinex.app.R;

import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionHolder> {

    private List<AttentionModel.DataBean.UserBean> list;

    /**
     * Keeps the given list reference and redraws every row. Passing null is allowed and shows zero
     * rows.
     */
    public void setList(List<AttentionModel.DataBean.UserBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AttentionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_item, parent, false);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionHolder holder, int position) {
        // Bind works only while the list is non-null, which getItemCount guarantees by reporting
        // zero rows for a null list.
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
