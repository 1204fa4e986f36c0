/*
 * Lists discover entries in a single row layout, supports replacing or appending data, and lets a
 * row remove itself. Each holder gets a callback that removes its entry from the shared list and
 * refreshes. It also gets a menu listener: the previously reported menu is hidden before the new
 * one is stored, so at most one opened row menu stays visible.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.MyItemClickView;
import com.global.mami.model.social.holder.DiscoverImgHolder;
import com.global.mami.model.social.model.DiscoverBean;
import com.garrinex.app.R;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DiscoverBean> list;
    /**
     * The menu view most recently reported as opened by any row. It is shared by all holders,
     * which is how opening one menu hides the one before.
     */
    private View menu;
    private final boolean isShowMenu;

    public DiscoverAdapter(boolean isShowMenu) {
        this.isShowMenu = isShowMenu;
    }

    public void setData(List<DiscoverBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so setData must already have supplied a non-null list that can
     * be modified. Null or empty input is ignored and causes no refresh.
     */
    public void addData(List<DiscoverBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    public DiscoverBean getItemData(int position) {
        return list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_list_item, parent, false);
        DiscoverImgHolder discoverImgHolder = new DiscoverImgHolder(view, new MyItemClickView() {
            @Override
            public void itemClick(View removedView, int position) {
                // The position comes from the holder, and removal is followed by a full refresh so
                // the positions of the remaining rows are rebound.
                list.remove(position);
                notifyDataSetChanged();
            }
        }, isShowMenu);
        discoverImgHolder.setMenuListener(menu -> {
            if (this.menu != null) {
                this.menu.setVisibility(View.GONE);
            }
            this.menu = menu;
        });
        return discoverImgHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DiscoverImgHolder) {
            ((DiscoverImgHolder) holder).setData(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
