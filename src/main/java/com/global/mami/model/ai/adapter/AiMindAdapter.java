/*
 * Renders a mind-map as a vertical list: a header row showing the title string, then one row per
 * top-level node, each holding its own nested list of that node's children drawn by
 * AiMindChildAdapter. getItemViewType, getItemCount and onBindViewHolder share one offset rule, so
 * row 0 is the header and row n binds children.get(n - 1).
 */
package com.global.mami.model.ai.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.ai.model.MindChildren;
import com.garrinex.app.R;

import java.util.List;

public class AiMindAdapter extends RecyclerView.Adapter {
    public List<MindChildren> children;


    public AiMindAdapter(List<MindChildren> children, String title) {
        this.children = children;
        this.title = title;
    }

    private String title;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 comes only from position 0 in getItemViewType, so the title layout is
        // inflated for the header alone and every other row uses the node layout.
        if (viewType != 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mind_item, parent, false);
            return new AiMindHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mind_title, parent, false);
            return new AiMindTitleHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // With three children there are four rows; position 2 binds children.get(1), the one-row
        // shift that keeps the header out of the list index.
        if (position == 0) {
            ((AiMindTitleHolder) holder).setData(title);
        } else {
            ((AiMindHolder) holder).setData(children.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the title header is hidden too; an empty list still
        // yields the single header row.
        return children == null ? 0 : children.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    static class AiMindHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        AiMindChildAdapter mindChildAdapter;
        RecyclerView recyclerView;

        /**
         * Each node holder creates its child adapter and nested list once, and setData only swaps
         * the data on rebinding, so recycled holders reuse them.
         */
        public AiMindHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);

            recyclerView = itemView.findViewById(R.id.layoutChild);
            mindChildAdapter = new AiMindChildAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(mindChildAdapter);
        }

        public void setData(MindChildren data) {
            tv_title.setText(data.text);
            mindChildAdapter.setData(data.children);


        }
    }

    static class AiMindTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public AiMindTitleHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);

        }

        public void setData(String data) {
            tv_title.setText(data);


        }
    }
}
