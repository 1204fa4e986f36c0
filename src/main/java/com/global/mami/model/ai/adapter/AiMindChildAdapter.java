/*
 * Lists the children of one mind-map node inside a row of AiMindAdapter, which passes the list in
 * through setData. A node with no children of its own gets a single-title layout. A node with
 * children gets a two-line layout with its own text and the text of its first child. The tree is
 * therefore drawn at most one level deeper than this list.
 */
package com.global.mami.model.ai.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.ai.model.MindChildren;
import com.garrinex.app.R;

import java.util.List;

public class AiMindChildAdapter extends RecyclerView.Adapter {

    public List<MindChildren> children;

    /**
     * Replaces the whole list by reference and redraws every row, since the new list may differ in
     * length and node shapes.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<MindChildren> children) {
        this.children = children;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mind_item_0, parent, false);
            return new AiMind0Holder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mind_item_1, parent, false);
            return new AiMind1Holder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Log.w("jinroh", "child-----title------" + position + ":" + children.get(position).text);

        // The cast must match onCreateViewHolder: type 1 always gets AiMind1Holder and type 0 gets
        // AiMind0Holder.
        if (getItemViewType(position) == 1) {
            ((AiMind1Holder) holder).setData(children.get(position));
        } else {
            ((AiMind0Holder) holder).setData(children.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 when the node's children are null or empty, type 1 otherwise; a node with two
        // children is type 1 and shows only the first one.
        return children.get(position).children == null || children.get(position).children.size() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a non-null list, so no binding touches children before
        // then.
        return children == null ? 0 : children.size();
    }


    static class AiMind1Holder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_text;

        public AiMind1Holder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_text = itemView.findViewById(R.id.tv_text);


        }

        public void setData(MindChildren data) {
            tv_title.setText(data.text);
            // Checked again so the holder works on its own; children after index 0 are never
            // shown.
            if (data.children != null && data.children.size() > 0) {
                tv_text.setText(data.children.get(0).text);
            }

        }
    }

    static class AiMind0Holder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public AiMind0Holder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);

        }

        public void setData(MindChildren data) {
            tv_title.setText(data.text);


        }
    }
}
