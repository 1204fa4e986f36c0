/*
 * Shows VIP interest entries as icon-and-caption cells in a RecyclerView, with each cell's width
 * worked out from the screen width. Callers hand in data through setList, which replaces the whole
 * list and refreshes every row; a null list shows no rows. Binding passes the row's item and the
 * full list to the holder, because the cell width depends on how many entries there are.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class VipIconAdapter extends RecyclerView.Adapter<VipIconAdapter.VipIconHolder>{

    private List<VipHomeModel.DataBean.InterestsListBean> list;

    /**
     * Keeps the caller's list reference as is, so a later setList is the way to show new data;
     * null makes getItemCount report zero.
     */
    public void setList(List<VipHomeModel.DataBean.InterestsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipIconHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_icon_item, viewGroup, false);
        return new VipIconHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipIconHolder vipIconHolder, int i) {
        // The full list goes along with the item so the holder can size the cell by the entry
        // count.
        vipIconHolder.setData(list.get(i) , list);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class VipIconHolder extends RecyclerView.ViewHolder{

        ImageView iv_img;
        TextView tv_privilege;
        LinearLayout llParent;

        public VipIconHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_privilege = itemView.findViewById(R.id.tv_privilege);
            llParent = itemView.findViewById(R.id.llParent);
        }

        /**
         * Up to five entries split the screen width evenly, e.g. 1080 px over 3 entries gives 360
         * px each. More than five get 1080 / 5.5 = 196 px each, so five and a half cells fit
         * across. The size <= 0 branch keeps the else branch from dividing by zero.
         */
        public void setData(VipHomeModel.DataBean.InterestsListBean model , List<VipHomeModel.DataBean.InterestsListBean> list){
            if (list.size() > 5 || list.size() <= 0) {
                llParent.getLayoutParams().width = (int) (Utils.getScreenWidth(itemView.getContext()) / 5.5);
            } else {
                llParent.getLayoutParams().width = Utils.getScreenWidth(itemView.getContext()) / list.size();
            }
            Glide.with(iv_img).load(model.icon_logo).into(iv_img);
            tv_privilege.setText(model.icon_cname);
        }
    }
}
