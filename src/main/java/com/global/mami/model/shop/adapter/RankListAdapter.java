/*
 * Shows a ranked list of books. setList replaces the BookBean list and redraws, each row inflates
 * rank_list_item, and binding passes the book and its adapter position to RankListHolder.
 */
package com.global.mami.model.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.shop.holder.RankListHolder;
import com.global.mami.model.shop.model.BookBean;
import com.garrinex.app.R;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RankListHolder> {
    private List<BookBean> list;

    public void setList(List<BookBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RankListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_list_item, parent, false);
        return new RankListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankListHolder holder, int position) {
        holder.setData(list.get(position),position);
    }

    @Override
    public int getItemCount() {
        // Gives zero rows until setList provides a non-null list, so binding never reads a missing
        // list.
        return list==null?0:list.size();
    }
}
