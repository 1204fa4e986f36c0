/*
 * Shows a grid of home icon buttons. setData replaces the Home_icon list and redraws, each cell
 * inflates product_hot_cell_btn, and binding passes the cell's item to the holder's setData1.
 */
package com.global.mami.model.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.shop.holder.ProductBtnGridItemHolder;
import com.global.mami.model.shop.model.Home_icon;
import com.garrinex.app.R;

import java.util.List;

public class ProductBtnHolderGridAdapter extends RecyclerView.Adapter<ProductBtnGridItemHolder> {
    private List<Home_icon> data;
    @NonNull
    @Override
    public ProductBtnGridItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_hot_cell_btn, null);
        return new ProductBtnGridItemHolder(itemView,parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ProductBtnGridItemHolder holder, int position) {
        holder.setData1( data.get(position));
    }

    @Override
    public int getItemCount() {

        // Returns zero while no list is set, otherwise one cell per icon; Math.ceil of an int size
        // returns the same number.
        return data==null?0: (int) Math.ceil(data.size());
    }

    public void setData(List<Home_icon> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }
}
