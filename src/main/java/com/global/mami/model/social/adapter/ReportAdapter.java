/*
 * Lists report reasons as checkable rows. Each row shows the reason text and a checked or
 * unchecked icon taken from the entry's isCheck flag. Tapping the text flips that flag on the
 * entry in place and updates the icon directly without a refresh, so the caller reads the choices
 * back from the list it passed to setList. Several reasons can be checked at the same time.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.social.model.ReportBean;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {
    private List<ReportBean> list;

    public void setList(List<ReportBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_type_item, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
        holder.tv_report_type.setText(list.get(position).txt);
        // Both branches set an icon, so a recycled row never shows the check state of its previous
        // entry.
        if (list.get(position).isCheck) {
            holder.iv_check.setImageResource(R.mipmap.book_check2);
        } else {
            holder.iv_check.setImageResource(R.mipmap.book_check1);
        }
        holder.tv_report_type.setOnClickListener(view -> {
            // A tap is ignored whenever Utils.isFastDoubleClick returns true, and then the flag
            // and icon stay unchanged.
            if (!Utils.isFastDoubleClick()) {
                // Uses the position captured at bind time. The flag and the icon change together
                // so they stay in step.
                list.get(position).isCheck = !list.get(position).isCheck;
                if (list.get(position).isCheck) {
                    holder.iv_check.setImageResource(R.mipmap.book_check2);
                } else {
                    holder.iv_check.setImageResource(R.mipmap.book_check1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ReportHolder extends RecyclerView.ViewHolder {
        ImageView iv_check;
        TextView tv_report_type;

        public ReportHolder(@NonNull View view) {
            super(view);
            tv_report_type = view.findViewById(R.id.tv_report_type);
            iv_check = view.findViewById(R.id.iv_check);
        }
    }
}
