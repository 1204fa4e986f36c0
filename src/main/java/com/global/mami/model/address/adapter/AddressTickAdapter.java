/*
 * Feeds the region list in CheckAddressPopup. Each row shows a RegionInfo name, with a tick on the
 * row whose region_id equals the stored id. Row taps are reported to a listener as (position,
 * view). setRegionList replaces the list and the tick together, while setTick moves only the tick;
 * both redraw every row.
 */
package com.global.mami.model.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.OnRecyclerClickListener;
import com.global.mami.model.me.model.RegionInfo;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

public class AddressTickAdapter extends RecyclerView.Adapter {

    private List<RegionInfo> regionList = new ArrayList<>();
    /**
     * Id of the ticked region; it starts at 0, so before either setter no row is ticked unless a
     * region has id 0.
     */
    private int myId;

    /**
     * The list is kept by reference; a null list is counted as empty by getItemCount.
     */
    public void setRegionList(List<RegionInfo> regionList, int id) {
        this.regionList = regionList;
        this.myId = id;
        notifyDataSetChanged();
    }

    public void setTick(int id) {
        this.myId = id;
        notifyDataSetChanged();
    }

    private OnRecyclerClickListener onRecyclerClickListener;

    public void setOnRecyclerViewListener(OnRecyclerClickListener listener) {
        this.onRecyclerClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params declared on the row's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_address_dialog, null);
        return new AddressTickHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddressTickHolder addressHolder = (AddressTickHolder) holder;
        // The bound position is stored on the holder so its click handler can report which row was
        // tapped.
        addressHolder.position = position;
        addressHolder.tv_region.setText(regionList.get(position).region_name);
        if (regionList.get(position).region_id == myId) {
            addressHolder.img_tick.setVisibility(View.VISIBLE);
        } else {
            addressHolder.img_tick.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return null == regionList ? 0 : regionList.size();
    }

    class AddressTickHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout rl_region;
        public TextView tv_region;
        public ImageView img_tick;
        public int position;

        public AddressTickHolder(@NonNull View itemView) {
            super(itemView);
            rl_region = itemView.findViewById(R.id.rl_region);
            tv_region = itemView.findViewById(R.id.tv_region);
            img_tick = itemView.findViewById(R.id.img_tick);

            rl_region.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until setOnRecyclerViewListener has supplied a listener.
            if (onRecyclerClickListener != null) {
                onRecyclerClickListener.onRecyclerViewClick(position, view);
            }
        }
    }

}
