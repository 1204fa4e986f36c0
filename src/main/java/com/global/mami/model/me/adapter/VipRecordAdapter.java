/*
 * Lists VIP purchase records in a RecyclerView, one row per record showing payment time, order
 * status, plan name, order number and amount. setList swaps in a new list and refreshes all rows,
 * and a null list yields zero rows. Binding reads each field straight from the model and adds
 * labels and a currency sign in code.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.me.model.VipHomeModel;
import com.garrinex.app.R;

import java.util.List;

public class VipRecordAdapter extends RecyclerView.Adapter<VipRecordAdapter.VipRecordHolder>{

    private List<VipHomeModel.DataBean.VipRecordModel> list;

    /**
     * Stores the given list without copying; passing null empties the view through getItemCount.
     */
    public void setList(List<VipHomeModel.DataBean.VipRecordModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipRecordHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_record, viewGroup, false);
        return new VipRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipRecordHolder vipRecordHolder, int i) {
        VipHomeModel.DataBean.VipRecordModel model = list.get(i);
        vipRecordHolder.tv_date.setText(model.pay_time);
        vipRecordHolder.tv_status.setText(model.order_status);
        vipRecordHolder.tv_title.setText(model.prime_name);
        // Order number and amount get fixed prefixes here rather than in the layout; by Java
        // string concatenation, a null order_sn or prime_amount shows as the text null.
        vipRecordHolder.tv_order_sn.setText("订单号: "+model.order_sn);
        vipRecordHolder.tv_price.setText("￥"+model.prime_amount);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding only sets text.
     */
    public static class VipRecordHolder extends RecyclerView.ViewHolder{

        TextView tv_date;
        TextView tv_status;
        TextView tv_title;
        TextView tv_order_sn;
        TextView tv_price;

        public VipRecordHolder(@NonNull View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_order_sn = itemView.findViewById(R.id.tv_order_sn);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
