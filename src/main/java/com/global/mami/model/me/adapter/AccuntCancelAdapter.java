/*
 * Lists title and content pairs from LogOutModel content beans, one account_cancel_item row for
 * each. setList replaces the whole list and redraws every row, and a null list shows no rows.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.me.model.LogOutModel;
import com.garrinex.app.R;

import java.util.List;

public class AccuntCancelAdapter extends RecyclerView.Adapter<AccuntCancelAdapter.AccountCancelHolder> {
    private List<LogOutModel.DataBean.ContentBean> list;

    public void setList(List<LogOutModel.DataBean.ContentBean> list) {
        // The list is kept by reference, so later outside changes only show after another notify.
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountCancelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.account_cancel_item,parent,false);
        return new AccountCancelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountCancelHolder holder, int position) {
        LogOutModel.DataBean.ContentBean contentBean=list.get(position);
        holder.tvTitle.setText(contentBean.title);
        holder.tvContent.setText(contentBean.content);
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Caches the two text views when the row is created, so binding does not look them up again
     * for each row.
     */
    public static class AccountCancelHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvContent;
        public AccountCancelHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvContent=itemView.findViewById(R.id.tv_content);
        }
    }
}
