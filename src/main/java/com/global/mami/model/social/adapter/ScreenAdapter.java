/*
 * Shows a list of filter labels. The label at index 0 is always drawn highlighted, with its own
 * text colour and background. Every other label uses the normal text colour and a white
 * background. No selection is tracked, so highlighting depends only on the index.
 */
package com.global.mami.model.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;

import java.util.List;

public class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ScreenHolder> {

    private List<String> list;
    /**
     * Taken from the parent whenever a holder is created and used during binding to resolve
     * colours, so it holds the context of the most recent parent.
     */
    private Context context;

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScreenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_list_item, parent, false);
        return new ScreenHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenHolder holder, int position) {
        holder.tv_name.setText(list.get(position));
        // Both branches set colour and background, so a recycled row never keeps the highlight it
        // had at index 0.
        if (position == 0) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_72B782));
            holder.tv_name.setBackgroundResource(R.drawable.sharp_10_d4e9d9);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.tv_name.setBackgroundResource(R.drawable.sharp_10_white);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ScreenHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public ScreenHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
