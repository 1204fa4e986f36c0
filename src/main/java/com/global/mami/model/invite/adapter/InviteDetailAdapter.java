/*
 * Fills RecyclerView rows with invitation records, each showing the invitee's avatar through
 * Glide, the phone and invite time with fixed Chinese suffixes, and a reward line. setData swaps
 * in a new list and redraws all rows, and getItemCount answers 0 for a null list, so binding never
 * reads from one.
 */
package com.global.mami.model.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.invite.model.InvitationData;
import com.garrinex.app.R;

import java.util.List;

public class InviteDetailAdapter extends RecyclerView.Adapter<InviteDetailAdapter.InviteDetailHolder>{
   private List<InvitationData> data;

   /**
    * Keeps the caller's list reference as it is; passing null empties the view.
    */
   public void setData(List<InvitationData> data){
       this.data=data;
       notifyDataSetChanged();
   }
    @NonNull
    @Override
    public InviteDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InviteDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_detail_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull InviteDetailHolder holder, int position) {
        InvitationData data1 = data.get(position);
        Glide.with(holder.iv_head).load(data1.avatarUrl).into(holder.iv_head);
        holder.tv_name.setText(data1.phone+" 已邀请");
        holder.tv_time.setText(data1.inviteTime+" 邀");
        // A value of 1 shows the three-day card text; 0 or any other value shows the one-day text.
        if (data1.is_new_user==1){
            holder.tv_reward.setText("我获得3天私塾卡");
        }else {
            holder.tv_reward.setText("我获得1天私塾卡");
        }

    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    /**
     * Looks up the four row views once per inflated item, so binding does no view lookups.
     */
    static class InviteDetailHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name,tv_time,tv_reward;

        public InviteDetailHolder(View view) {
            super(view);
            iv_head=view.findViewById(R.id.iv_head);
            tv_name=view.findViewById(R.id.tv_name);
            tv_time=view.findViewById(R.id.tv_time);
            tv_reward=view.findViewById(R.id.tv_reward);
        }
    }
}
