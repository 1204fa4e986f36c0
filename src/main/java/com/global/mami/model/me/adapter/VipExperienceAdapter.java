/*
 * Lists experience records, each with a type, a time and an amount, growing page by page. The
 * first setList stores the given list. Each later call appends to that stored list and notifies
 * only the inserted range, so existing rows stay in place.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.me.model.VipExperienceInfo;
import com.garrinex.app.R;

import java.util.List;

public class VipExperienceAdapter extends RecyclerView.Adapter<VipExperienceAdapter.ExperienceHolder> {
    private List<VipExperienceInfo> list;

    public void setList(List<VipExperienceInfo> list){
        // Once set, the field keeps the list object from the first call. Later pages are added
        // into it with addAll, so that caller's list grows as well.
        if (this.list==null) {
            this.list = list;
            notifyDataSetChanged();
        }else {
            int oldSize = this.list.size();
            this.list.addAll(list);
            // The new rows start at the old size. For example, 20 existing rows and 10 added ones
            // insert positions 20 to 29.
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    @NonNull
    @Override
    public ExperienceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_experience_item, parent, false);
        return new ExperienceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExperienceHolder holder, int position) {
        holder.tv_title.setText(list.get(position).type);
        holder.tv_time.setText(list.get(position).createtime);
        holder.tv_value.setText(list.get(position).experience);
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    static class ExperienceHolder extends RecyclerView.ViewHolder{
        TextView tv_title, tv_time, tv_value;
        public ExperienceHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
