/*
 * Lists words as search_word_item chips. A tap passes the chip's view and current adapter position
 * to MyItemClickView, and the listener looks the word up itself. setNewData swaps in the caller's
 * list and redraws all chips.
 */
package com.global.mami.model.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.MyItemClickView;
import com.garrinex.app.R;

import java.util.List;

/**
 * Word chips (search history, recommended words); a tap reports the chip's position.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.WordHolder> {

    private List<String> list;
    private MyItemClickView itemClickView;

    public void setNewData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickView(MyItemClickView itemClickView) {
        this.itemClickView = itemClickView;
    }

    @NonNull
    @Override
    public WordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_word_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WordHolder holder, int position) {
        holder.tv_word.setText(list.get(position));
        holder.tv_word.setOnClickListener(v -> {
            if (itemClickView != null) {
                // The position is read at tap time instead of using the bound value, so it matches
                // the holder's current place in the list. It can be RecyclerView.NO_POSITION,
                // which is -1, while the item is being removed.
                itemClickView.itemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no chips.
        return list == null ? 0 : list.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        final TextView tv_word;

        WordHolder(@NonNull View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_word);
        }
    }
}
