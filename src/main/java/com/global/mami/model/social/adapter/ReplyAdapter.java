/*
 * Lists the replies under one comment. setList stores the replies together with that comment's
 * position and the book flag, then refreshes. Each row receives both the outer comment position
 * and its own index, and all rows share the click listener given at construction.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.social.holder.ReplyHolder;
import com.global.mami.model.social.model.ReplyBean;
import com.garrinex.app.R;

import java.util.List;

/**
 * 回复adapter
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyHolder> {

    private List<ReplyBean> list;
    /**
     * Position of the parent comment in the outer comment list, separate from the row position
     * that onBindViewHolder receives.
     */
    private int position;
    private final CommentClickListener clickListener;
    private boolean isBook;

    public ReplyAdapter(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setList(List<ReplyBean> list, int position, boolean isBook) {
        this.list = list;
        this.position = position;
        this.isBook = isBook;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reply_item, parent, false);
        return new ReplyHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyHolder holder, int position) {
        // The parent comment's position is passed before this row's own index.
        holder.setData(list.get(position), this.position, position, isBook);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
