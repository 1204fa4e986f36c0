/*
 * Lists search hints for the typed keyword, coloring every occurrence of the keyword inside each
 * hint. setList takes the hints and the keyword together and redraws. A tap reports the holder's
 * current position to OnRecyclerClickListener, and the listener reads the hint back with
 * getMateString.
 */
package com.global.mami.model.home.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.OnRecyclerClickListener;
import com.garrinex.app.R;

import java.util.List;

/**
 * The hints shown while typing a search: each match with the typed keyword highlighted.
 */
public class SearchKeyMateAdapter extends RecyclerView.Adapter<SearchKeyMateAdapter.MateHolder> {

    private List<String> list;
    private String keyword;
    private OnRecyclerClickListener listener;

    /**
     * The list and keyword are set in one call because the keyword is what gets highlighted in
     * every row; the redraw follows both.
     */
    public void setList(List<String> list, String keyword) {
        this.list = list;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Returns the hint at a position, such as the one the click listener receives.
     */
    public String getMateString(int position) {
        return list.get(position);
    }

    public void setOnRecyclerViewListener(OnRecyclerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_hint_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MateHolder holder, int position) {
        String text = list.get(position);
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            // Marks every non-overlapping, case-sensitive occurrence, and each search resumes
            // after the end of the last match. For the keyword "ab" in "abab", the spans cover 0
            // to 2 and 2 to 4. A null or empty keyword skips this loop, which also keeps
            // indexOf("") from matching at the same index forever.
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                span.setSpan(new ForegroundColorSpan(0xFFFF7A45), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tv_word.setText(span);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Uses the holder's position at tap time, which can be NO_POSITION while the row
                // is being removed.
                listener.onRecyclerViewClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no hints.
        return list == null ? 0 : list.size();
    }

    static class MateHolder extends RecyclerView.ViewHolder {
        final TextView tv_word;

        MateHolder(@NonNull View itemView) {
            super(itemView);
            tv_word = itemView.findViewById(R.id.tv_word);
        }
    }
}
