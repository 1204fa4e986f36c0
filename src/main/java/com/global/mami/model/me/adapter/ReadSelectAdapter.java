/*
 * Shows each ReadTypeInfo as a title over a row of label views and keeps the selection inside the
 * ReadTypeLabel objects themselves: a tap flips is_selected on the label and on its view, and
 * getReadType later walks the same objects, so no rebind is needed between tapping and reading the
 * result.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.me.model.ReadTypeInfo;
import com.global.mami.model.me.model.ReadTypeLabel;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading-preference choice: one row per category with its labels, each label toggled by a tap.
 * getReadType gives the chosen label ids, comma-separated, as update_read_preference takes them.
 */
public class ReadSelectAdapter extends RecyclerView.Adapter<ReadSelectAdapter.Holder> {

    private List<ReadTypeInfo> list = new ArrayList<>();

    public void setList(List<ReadTypeInfo> list) {
        // The caller's list is kept, not copied, so the toggles change its labels too; null
        // becomes an empty list.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Example: labels with ids 3 and 7 selected give "3,7"; nothing selected gives an empty
     * string. Only is_selected == 1 counts.
     */
    public String getReadType() {
        StringBuilder sb = new StringBuilder();
        for (ReadTypeInfo info : list) {
            if (info.label_list == null) continue;
            for (ReadTypeLabel label : info.label_list) {
                if (label.is_selected == 1) {
                    // The comma goes before every id but the first, so there is no leading or
                    // trailing separator.
                    if (sb.length() > 0) sb.append(",");
                    sb.append(label.id);
                }
            }
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.read_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReadTypeInfo info = list.get(position);
        holder.tv_title.setText(info.typename);
        // Holders are reused, so labels left from an earlier row are removed before this row's are
        // added; a row with a null label_list shows only its title.
        holder.ll_labels.removeAllViews();
        if (info.label_list == null) return;
        for (ReadTypeLabel label : info.label_list) {
            TextView tv = (TextView) LayoutInflater.from(holder.itemView.getContext())
                    .inflate(R.layout.read_select_label, holder.ll_labels, false);
            tv.setText(label.label_name);
            tv.setSelected(label.is_selected == 1);
            tv.setOnClickListener(v -> {
                label.is_selected = label.is_selected == 1 ? 0 : 1;
                v.setSelected(label.is_selected == 1);
            });
            holder.ll_labels.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_title;
        final LinearLayout ll_labels;

        Holder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            ll_labels = view.findViewById(R.id.ll_labels);
        }
    }
}
