/*
 * Binds the hot search words, each with a rank label. Position 0 shows "免费" and starts
 * SearchFreeActivity by class name. Positions 1 and up show their number and open
 * SearchResultActivity with that word. setList only stores the list, so rows change only after the
 * caller notifies the adapter.
 */
package com.global.mami.model.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.home.activity.SearchResultActivity;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

/**
 * The hot-search list of SearchActivity, numbered. Item 0 is the free zone's name (SearchActivity puts
 * search_free.name first): it opens the free zone; every other word is searched.
 */
public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.HotHolder> {

    private List<String> list;

    public void setList(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public HotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_hot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotHolder holder, int position) {
        String word = list.get(position);
        // Position 0 is labelled as the free zone and the others by their rank. Positions 0 to 3
        // get the first color and all later ones the second, so the free zone and ranks 1 to 3
        // stand out.
        holder.tv_index.setText(position == 0 ? "免费" : String.valueOf(position));
        holder.tv_index.setTextColor(position <= 3 ? 0xFFFF7A45 : 0xFF999999);
        holder.tv_word.setText(word);
        // The listener captures the word and position of this bind, and a tap that
        // Utils.isFastDoubleClick reports as a repeat does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            Context context = v.getContext();
            if (position == 0) {
                // The free-zone screen is started by class name through setClassName, without the
                // class being referenced directly.
                context.startActivity(new Intent().setClassName(context,
                        "com.global.mami.model.home.activity.SearchFreeActivity"));
            } else {
                SearchResultActivity.start(context, word);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class HotHolder extends RecyclerView.ViewHolder {
        final TextView tv_index;
        final TextView tv_word;

        HotHolder(@NonNull View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_word = itemView.findViewById(R.id.tv_word);
        }
    }
}
