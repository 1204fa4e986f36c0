/*
 * Shows a list of comments and, once the caller marks the list as complete, one extra trailing row
 * with a fixed "no more" message. The caller supplies the comments and the post author's id
 * through setList, and turns the trailing row on or off through setNoMore. Each of these calls
 * refreshes the whole list. Comment rows are bound with the author id, this adapter and the book
 * flag, and taps go to the listener given at construction.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.social.holder.CommentHolder;
import com.global.mami.model.social.holder.NoMoreHolder;
import com.global.mami.model.social.model.CommentBean;
import com.garrinex.app.R;

import java.util.List;

/**
 * 评论 adapter
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommentBean> list;
    private final CommentClickListener clickListener;
    private int author_id;
    private boolean is_no_more;
    /**
     * View type of the trailing "no more" row. Comment rows report 1, so the two values must stay
     * different.
     */
    private final int TYPE_NO_MORE = 19;
    private boolean isVideo;
    private boolean isBook;

    public CommentAdapter(boolean isVideo, CommentClickListener clickListener, boolean isBook) {
        this.isVideo = isVideo;
        this.isBook = isBook;
        this.clickListener = clickListener;
    }

    public void setList(List<CommentBean> list, int author_id) {
        this.list = list;
        this.author_id = author_id;
        notifyDataSetChanged();
    }

    public void setNoMore(boolean is_no_more) {
        this.is_no_more = is_no_more;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_more, parent, false);
            return new NoMoreHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
        return new CommentHolder(view, clickListener, isVideo);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so this branch and the holder chosen in
        // onCreateViewHolder always agree.
        if (getItemViewType(position) == TYPE_NO_MORE) {
            ((NoMoreHolder) holder).setData("没有更多了哦");
        } else {
            ((CommentHolder) holder).setData(list.get(position), position, author_id, this, isBook);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The trailing row exists only while is_no_more is set and always sits at the last index.
        // For example, 3 comments with the flag set give a count of 4, and index 3 maps to
        // TYPE_NO_MORE.
        if (is_no_more && position == getItemCount() - 1) {
            return TYPE_NO_MORE;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so with the flag set the view shows only the
        // trailing row.
        int count = list == null ? 0 : list.size();
        if (is_no_more) {
            count += 1;
        }
        return count;
    }
}
