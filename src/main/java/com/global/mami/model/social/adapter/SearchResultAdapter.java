/*
 * Shows book search results in a RecyclerView, one search_result_book_item row per entry. setList
 * swaps in the list and refreshes all rows, and getItemCount reports zero until a list is set.
 * onBindViewHolder fills a SearchResultHolder with the cover, name, title and default_play text,
 * and a tap on a row opens BookPlayActivity for that row's book_id.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.social.model.BookSearchResultModel;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {
    /**
     * Kept by reference from setList; null until the first call, which getItemCount treats as an
     * empty list.
     */
    private List<BookSearchResultModel.DataBean.BookListBean> list;

    public void setList(List<BookSearchResultModel.DataBean.BookListBean> list) {
        this.list = list;
        // Rebinds every visible row, because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_book_item, parent, false);
        return new SearchResultHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        // Glide loads the cover asynchronously with a BookBorder transform applied, targeting this
        // holder's ImageView even when the holder is recycled.
        Glide.with(holder.iv_img)
                .load(list.get(position).image)
                .apply(new RequestOptions().transform(new BookBorder()))
                .into(holder.iv_img);
        holder.tv_name.setText(list.get(position).book_name);
        holder.tv_des.setText(list.get(position).book_title);
        holder.tv_look.setText(list.get(position).default_play);
        holder.itemView.setOnClickListener(view -> {
            // A tap for which Utils.isFastDoubleClick() returns true starts nothing; otherwise
            // BookPlayActivity starts with the book_id at this bound position.
            if (!Utils.isFastDoubleClick()) {
                BookPlayActivity.start(holder.itemView.getContext(),list.get(position).book_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Finds the four row views once per inflated item, so binding does not search the view tree
     * again.
     */
    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name;
        TextView tv_des;
        TextView tv_look;

        public SearchResultHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_des = itemView.findViewById(R.id.tv_des);
            tv_look = itemView.findViewById(R.id.tv_look);
        }
    }
}
