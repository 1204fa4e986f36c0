/*
 * Shows recommended entries. A first entry whose condition_id is -1 is drawn as a drafts header
 * row, and every other entry as a recommendation row. Each recommendation holder gets a callback
 * that removes its entry from the shared list and refreshes. It also gets a long-press menu
 * listener that hides the previously opened menu before storing the new one. Data is replaced with
 * setData and extended with addData.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.social.holder.RecommendHolder;
import com.global.mami.model.social.holder.ReleaseDraftHolder;
import com.global.mami.model.social.model.DiscoverBean;
import com.garrinex.app.R;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DiscoverBean> list;
    /**
     * Created lazily from the first parent's context and reused for every later recommendation
     * row.
     */
    private LayoutInflater inflater;
    /**
     * The menu most recently opened by a long press on any row, shared by all holders so only one
     * stays visible.
     */
    private View menu;
    private final boolean isShowMenu;
    private onSelectListener selectListener;

    public RecommendAdapter(boolean isShowMenu) {
        this.isShowMenu = isShowMenu;
    }

    public void setData(List<DiscoverBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectListener(onSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public List<DiscoverBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_draft, parent, false);
            return new ReleaseDraftHolder(view);
        } else {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View view = inflater.inflate(R.layout.mami_recommend_item, parent, false);
            RecommendHolder recommendHolder = new RecommendHolder(view, (removedView, position) -> {
                list.remove(position);
                notifyDataSetChanged();
            }, isShowMenu);
            recommendHolder.setLongClickMenuListener(menu -> {
                if (this.menu != null) {
                    this.menu.setVisibility(View.GONE);
                }
                this.menu = menu;
            });
            return recommendHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows get no data here; only recommendation holders are bound to their entry.
        if (holder instanceof RecommendHolder) {
            ((RecommendHolder) holder).setData(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public DiscoverBean getItemData(int position) {
        return list.get(position);
    }

    /**
     * Appends to the list given to setData, which must be non-null and modifiable. Null or empty
     * input changes nothing and causes no refresh.
     */
    public void addData(List<DiscoverBean> list) {
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 0 can be the header. For example, if the first entry has condition_id -1,
        // index 0 reports type 0 and every other index reports 1.
        if (position == 0 && list.get(0).condition_id == -1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Callback carrying a selected entry, stored through setSelectListener.
     */
    public interface onSelectListener {
        void onSelect(DiscoverBean bean);
    }
}
