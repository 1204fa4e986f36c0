/*
 * Grid adapter that shows one tile per ClassifyBean, binding each through SearchCatHolder; the
 * list is supplied from outside and can be emptied again with clearData.
 */
package com.global.mami.model.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.search.holder.SearchCatHolder;
import com.global.mami.model.shop.model.ClassifyBean;
import com.garrinex.app.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<ClassifyBean> list;

    /**
     * Stores the reference without notifying, so the caller must refresh or attach the adapter
     * afterwards for the new items to show.
     */
    public void setData(List<ClassifyBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_cat_grid, parent, false);
        return new SearchCatHolder(v2);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchCatHolder)holder).setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which lets clearData drop the list entirely.
        return list == null ? 0 : list.size();
    }

    /**
     * Dropping the list makes getItemCount return zero, and the notify then removes every tile.
     */
    public void clearData(){
        if (list != null){
            list = null;
        }
        notifyDataSetChanged();
    }
}
