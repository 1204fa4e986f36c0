/*
 * Vertical list adapter for the category bar: each row is a SearchBarHolder that forwards taps to
 * the given ISearchView, and curr holds the item id of the highlighted row, not its position.
 */
package com.global.mami.model.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.search.holder.SearchBarHolder;
import com.global.mami.model.search.view.ISearchView;
import com.global.mami.model.shop.model.ClassifyBean;
import com.garrinex.app.R;

import java.util.List;

public class SearchBarAdapter extends RecyclerView.Adapter {
    private ISearchView clickView;
    private List<ClassifyBean> data;
    /**
     * Item id of the selected entry; each holder compares its own item id against it when bound,
     * so 0 highlights nothing unless an item has id 0.
     */
    private int curr = 0;

    public SearchBarAdapter(ISearchView clickView) {
        this.clickView = clickView;
    }

    /**
     * 设置数据并刷新
     */
    public void setData(List<ClassifyBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the old highlight clears and the new one shows, since each holder
     * decides its look only in setData.
     */
    public void setCurr(int curr) {
        this.curr = curr;
        notifyDataSetChanged();
    }

    public int getCurr(){
        return curr;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_parent_tabview, null);
        return new SearchBarHolder(v2,clickView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchBarHolder)holder).setData(data.get(position),curr);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return data == null ? 0 : data.size();
    }
}
