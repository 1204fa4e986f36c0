/*
 * Holds the address list given to setData and the chosen address id, and hands both to a
 * MyAddressHolder for each row. getChoiceAddress looks up the chosen row by address_id for
 * MyShippingAddressActivity.
 */
package com.global.mami.model.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.address.holder.MyAddressHolder;
import com.global.mami.model.address.model.AddressInfo;
import com.garrinex.app.R;

import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressHolder> {

    private Context context;
    private List<AddressInfo> list;
    private int choice_id;

    public MyAddressAdapter(Context context, int id) {
        this.context = context;
        this.choice_id = id;
    }

    public void setChoice_id(int id) {
        this.choice_id = id;
        notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first address whose address_id equals choice_id, or null when none
     * does; it needs setData to have run first.
     */
    public AddressInfo getChoiceAddress() {
        for(AddressInfo item : list){
            if(item.address_id == choice_id){
                return item;
            }
        }
        return null;
    }

    public void setData(List<AddressInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so the list object passed to setData is emptied too; before any
     * setData there is nothing to clear.
     */
    public void clear() {
        if (null != list) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyAddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAddressHolder(LayoutInflater.from(context).inflate(R.layout.address_list_item, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAddressHolder holder, int position) {
        // The flag is false only for the last row, so every row but the last shows its divider
        // line.
        holder.setData(list.get(position), choice_id, (position == list.size() - 1) ? false : true);
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

}
