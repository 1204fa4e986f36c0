/*
 * Copies the tracking steps into its own list and binds each into logistics_item, giving position
 * 0 a dark text colour and dot and every other row grey ones.
 */
package com.global.mami.model.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.shopping.model.LogisticsModel;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking steps of a parcel, newest first; the newest one stands out.
 */
public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.StepHolder> {
    private final List<LogisticsModel.DataBean.CourseListBean> list = new ArrayList<>();

    public void setList(List<LogisticsModel.DataBean.CourseListBean> steps) {
        // The incoming list is copied, so later changes to the caller's list don't reach the
        // adapter; null just clears it.
        list.clear();
        if (steps != null) {
            list.addAll(steps);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StepHolder holder, int position) {
        LogisticsModel.DataBean.CourseListBean step = list.get(position);
        holder.tv_context.setText(step.context);
        holder.tv_time.setText(step.time);
        // Both branches are set on every bind: holders are reused, and a former top row would
        // otherwise keep its dark styling further down. The order of the steps is the caller's;
        // this code takes the first entry as the newest.
        holder.tv_context.setTextColor(position == 0 ? 0xFF333333 : 0xFF999999);
        holder.view_dot.setBackgroundResource(position == 0 ? R.drawable.sharp_50_dark : R.drawable.sharp_50_b9);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class StepHolder extends RecyclerView.ViewHolder {
        final TextView tv_context, tv_time;
        final View view_dot;

        StepHolder(@NonNull View itemView) {
            super(itemView);
            tv_context = itemView.findViewById(R.id.tv_context);
            tv_time = itemView.findViewById(R.id.tv_time);
            view_dot = itemView.findViewById(R.id.view_dot);
        }
    }
}
