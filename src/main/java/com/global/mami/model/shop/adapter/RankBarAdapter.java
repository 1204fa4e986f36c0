/*
 * Shows a row of ranking tabs and highlights the one whose list_id matches the adapter's current
 * list_id. The selected id comes from the constructor and can be changed with setList_id, which
 * redraws every tab. A tap on a tab title sends its position to the listener from
 * setItemClickView, which must be set before any tab is tapped.
 */
package com.global.mami.model.shop.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.MyItemClickView;
import com.global.mami.model.shop.model.RankListModel;
import com.garrinex.app.R;

import java.util.List;

public class RankBarAdapter extends RecyclerView.Adapter<RankBarAdapter.RankBarHolder> {
    private List<RankListModel.DataBean.PopularTypeBean> list;
    private MyItemClickView itemClickView;
    /**
     * Id of the selected ranking, compared with each tab's list_id during binding.
     */
    private int list_id;

    public RankBarAdapter(int list_id) {
        this.list_id = list_id;
    }

    public void setList(List<RankListModel.DataBean.PopularTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setList_id(int list_id) {
        this.list_id = list_id;
        notifyDataSetChanged();
    }

    public void setItemClickView(MyItemClickView itemClickView) {
        this.itemClickView = itemClickView;
    }

    @Override
    public RankBarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_bar_item, parent, false);
        return new RankBarHolder(view);
    }

    @Override
    public void onBindViewHolder(RankBarHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.setData(list.get(position),list_id);
        // Attached again on each bind so that a reused holder reports the position it now shows.
        holder.tv_title.setOnClickListener(v -> {
            itemClickView.itemClick(holder.tv_title,position);
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }
    public static class RankBarHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        public RankBarHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
        }
        public void setData(RankListModel.DataBean.PopularTypeBean dataBean, int listId) {
            tv_title.setText(dataBean.title);
            // For example, with list_id 5 and tabs with ids 3, 5 and 7, only the middle tab gets
            // the gold background and white text; the other tabs get dark gray text and a bordered
            // background.
            if (listId==dataBean.list_id){
                tv_title.setBackgroundResource(R.drawable.sharp_50_gold);
                tv_title.setTextColor(Color.parseColor("#ffffff"));
            }else{
                tv_title.setTextColor(Color.parseColor("#333333"));
                tv_title.setBackgroundResource(R.drawable.border_50_bcbbba);
            }
        }
    }
}
