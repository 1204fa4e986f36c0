/*
 * Renders BonusInfo entries as bonus_item rows showing amount, minimum, type name, time range, an
 * optional image and a coloured left panel. The panel colour comes from each entry's color string.
 * Each holder remembers the layout's own background, so rows without a usable colour go back to
 * it. setData replaces the list and redraws all rows.
 */
package com.global.mami.model.me.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.me.model.BonusInfo;
import com.global.mami.utils.StringCheckUtils;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.BonusHolder> {

    private List<BonusInfo> list;

    public void setData(List<BonusInfo> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BonusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.bonus_item,parent,false);
        return new BonusHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BonusHolder holder, int position) {
        // Only a colour other than "#D1A570" that passes StringCheckUtils.isARGB gets a custom
        // drawable. The check runs before Color.parseColor, which throws IllegalArgumentException
        // on text it cannot parse.
        if (!TextUtils.equals("#D1A570",list.get(position).color)&&StringCheckUtils.isARGB(list.get(position).color)){
            // Builds a rounded rectangle with a 10dp corner radius, filled with the entry's
            // colour.
            Drawable drawable = Utils.getRoundRectDrawable(Utils.dip2px(holder.itemView.getContext(), 10), Color.parseColor(list.get(position).color));
            holder.rl_left.setBackground(drawable);
        } else {
            // A recycled holder may still carry a custom colour from an earlier row, so the
            // default has to be restored explicitly.
            holder.rl_left.setBackground(holder.defaultLeftBackground);
        }
        // Strips the "￥" sign so only the number is shown, for example "￥20" becomes "20".
        holder.tv_value.setText(list.get(position).type_money.replace("￥",""));
        holder.tv_man.setText(list.get(position).min_goods_amount);
        holder.tv_name.setText(list.get(position).type_name);
        holder.tv_date.setText(list.get(position).time_interval);
        // The name field is loaded as an image. When it is empty or null the view is hidden, so a
        // recycled row does not keep showing an earlier picture.
        if (!TextUtils.isEmpty(list.get(position).name)){
            Glide.with(holder.ivName).load(list.get(position).name).into(holder.ivName);
            holder.ivName.setVisibility(View.VISIBLE);
        }else{
            holder.ivName.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    static class BonusHolder extends RecyclerView.ViewHolder{
        View rl_left;
        TextView tv_value;
        TextView tv_man;
        TextView tv_name;
        TextView tv_date;
        ImageView ivName;
        Drawable defaultLeftBackground;
        public BonusHolder(@NonNull View itemView) {
            super(itemView);
            rl_left=itemView.findViewById(R.id.rl_left);
            // Read right after lookup and before any bind changes it, so this is the background
            // defined in the layout.
            defaultLeftBackground=rl_left.getBackground();
            tv_value=itemView.findViewById(R.id.tv_value);
            tv_man=itemView.findViewById(R.id.tv_man);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_date=itemView.findViewById(R.id.tv_date);
            ivName=itemView.findViewById(R.id.ivName);
        }
    }
}
