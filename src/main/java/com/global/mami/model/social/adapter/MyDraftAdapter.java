/*
 * Lists saved drafts, one row per draft. Taps on a row's delete icon are forwarded to the item
 * click view set by the caller. That click view must be set before any delete tap, because the
 * listener calls it directly.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.MyItemClickView;
import com.global.mami.model.release.model.DraftModel;
import com.global.mami.model.social.holder.MyDraftHolder;
import com.garrinex.app.R;

import java.util.List;

public class MyDraftAdapter extends RecyclerView.Adapter<MyDraftHolder> {
    private List<DraftModel> list;
    private MyItemClickView itemClickView;

    public void setItemClickView(MyItemClickView itemClickView) {
        this.itemClickView = itemClickView;
    }

    public void setList(List<DraftModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyDraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_draft_item, parent, false);
        return new MyDraftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDraftHolder holder, int position) {
        holder.setData(list.get(position));
        // The listener is replaced on every bind. It passes the icon view and the position
        // captured at that bind, not one looked up when the tap happens.
        holder.iv_delete.setOnClickListener(view -> {
            itemClickView.itemClick(holder.iv_delete, position);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
