/*
 * Binds an internal list of HomeRecommendBean rows to HomeRecommendHolder, inflating each row from
 * home_recommend_item and filling it through the holder's setData. setList replaces all contents
 * for a fresh load. addData appends the next page and notifies only the inserted range.
 */
package com.global.mami.model.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.home.holder.HomeRecommendHolder;
import com.global.mami.model.home.model.HomeRecommendBean;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's endless "random recommendation" feed: audiobook and post rows (HomeRecommendHolder).
 */
public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendHolder> {

    private final List<HomeRecommendBean> list = new ArrayList<>();

    /**
     * Replaces everything, and a null argument just clears the list. The elements are copied into
     * the adapter's own list, so later changes to data do not show up here.
     */
    public void setList(List<HomeRecommendBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Notifies only the new range, so rows already on screen are not rebound; with 10 rows present
     * and 5 added, positions 10 to 14 are inserted. Null or empty input returns before any notify.
     */
    public void addData(List<HomeRecommendBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @NonNull
    @Override
    public HomeRecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeRecommendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeRecommendHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
