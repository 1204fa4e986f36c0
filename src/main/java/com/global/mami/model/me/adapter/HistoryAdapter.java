/*
 * Shows history rows in the order received and works out the day headers while binding: a row
 * shows its tag only when the tag differs from the row above. The grouping therefore relies on the
 * caller ordering rows so that each tag's books are adjacent; a tag that reappears further down
 * gets a second header. Tapping a row opens its book in BookPlayActivity unless
 * Utils.isFastDoubleClick returns true.
 */
package com.global.mami.model.me.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.home.model.BookHomeBean;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Browsing history: books in the order given, the group's tag (a day) shown above the first book
 * of each group; a tap opens the book.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

    private List<BookHomeBean> list = new ArrayList<>();

    public void setList(List<BookHomeBean> list) {
        // A null list becomes empty; the given list is kept by reference.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BookHomeBean bean = list.get(position);
        // Example: tags A, A, B give headers on rows 0 and 2. TextUtils.equals treats two null
        // tags as equal, so a run of untagged rows shows a single empty header.
        boolean first = position == 0 || !TextUtils.equals(list.get(position - 1).tag, bean.tag);
        // Visibility is set both ways because rows are recycled, and a reused row would otherwise
        // keep its old header state.
        holder.tv_tag.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tv_tag.setText(bean.tag);
        holder.tv_name.setText(bean.book_name);
        holder.tv_des.setText(bean.book_title);
        // An empty or null ratio clears the text, so a recycled row does not keep another book's
        // progress.
        holder.tv_progress.setText(TextUtils.isEmpty(bean.ratio) ? "" : "已学" + bean.ratio);
        Glide.with(holder.iv_pic).load(bean.image).apply(new RequestOptions().transform(new BookBorder())).into(holder.iv_pic);
        holder.rl_item.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()) {
                BookPlayActivity.start(v.getContext(), bean.book_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_tag;
        final View rl_item;
        final ImageView iv_pic;
        final TextView tv_name;
        final TextView tv_des;
        final TextView tv_progress;

        Holder(View view) {
            super(view);
            tv_tag = view.findViewById(R.id.tv_tag);
            rl_item = view.findViewById(R.id.rl_item);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_name = view.findViewById(R.id.tv_name);
            tv_des = view.findViewById(R.id.tv_des);
            tv_progress = view.findViewById(R.id.tv_progress);
        }
    }
}
