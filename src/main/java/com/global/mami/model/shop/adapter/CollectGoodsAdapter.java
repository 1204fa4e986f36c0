/*
 * Shows the user's collected books in a RecyclerView, each row with a cover, name, collect count,
 * price and a check icon that appears only in edit mode. The caller supplies the rows and the edit
 * flag through setList or setEdit, and each call redraws every row. Binding hands each item and
 * the flag to the holder. Tapping a row opens that book's detail screen. Tapping the check icon
 * sends the row position to the listener from setItemClickView, which must be set before any icon
 * is tapped.
 */
package com.global.mami.model.shop.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.app.MyItemClickView;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.shop.model.CollectGoodsListModel;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class CollectGoodsAdapter  extends RecyclerView.Adapter<CollectGoodsAdapter.CollectGoodsHolder>{
        private MyItemClickView itemClickView;
        /**
         * Whether rows show the check icon; it takes effect on every row at the next full redraw.
         */
        private boolean isEdit;
        private List<CollectGoodsListModel.DataBean.ListBean> list;

        public void setList(List<CollectGoodsListModel.DataBean.ListBean> list,boolean isEdit) {
            this.list = list;
            this.isEdit=isEdit;
            notifyDataSetChanged();
        }
        public void setItemClickView(MyItemClickView itemClickView) {
            this.itemClickView = itemClickView;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
            notifyDataSetChanged();
        }

    @Override
    public CollectGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_list_item, parent, false);
        return new CollectGoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectGoodsHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.setData(list.get(position),isEdit);
        // The listener is attached again on every bind so that a reused holder reports the
        // position of the item it now shows.
        holder.iv_check.setOnClickListener(v -> {
            itemClickView.itemClick(holder.iv_check,position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before setList is first called, gives zero rows, so onBindViewHolder
        // never reads it.
        return list==null?0:list.size();
    }
    public static class CollectGoodsHolder extends RecyclerView.ViewHolder {
        ImageView iv_check;
        ImageView iv_book;
        TextView tv_name;
        TextView tv_content;
        TextView tv_buy;
        TextView tv_price;

        public CollectGoodsHolder(@NonNull View view) {
            super(view);
            iv_check=view.findViewById(R.id.iv_check);
            iv_book=view.findViewById(R.id.iv_book);
            tv_name=view.findViewById(R.id.tv_name);
            tv_content=view.findViewById(R.id.tv_content);
            tv_buy=view.findViewById(R.id.tv_buy);
            tv_price=view.findViewById(R.id.tv_price);
        }

        public void setData(CollectGoodsListModel.DataBean.ListBean dataBean, boolean isEdit) {
            tv_name.setText(dataBean.book_name);
            tv_content.setText(dataBean.collect_count);
            // The price gets a ¥ prefix; for example, a price of 25 shows as ¥25.
            tv_price.setText("¥"+dataBean.price);
            Glide.with(iv_book).load(dataBean.image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book);
            // The listener is replaced on every bind so the tap opens the book now in this row;
            // isFastDoubleClick drops rapid repeat taps.
            itemView.setOnClickListener(view -> {
                if (Utils.isFastDoubleClick()) return;
                BookDetailsActivity.start(itemView.getContext(),dataBean.book_id);
            });
            // In edit mode the icon shows book_select2 when the item's isCheck is set and
            // book_select1 otherwise; outside edit mode it is GONE and takes no space.
            if (isEdit){
                iv_check.setVisibility(View.VISIBLE);
                if (dataBean.isCheck){
                    iv_check.setImageResource(R.mipmap.book_select2);
                }else {
                    iv_check.setImageResource(R.mipmap.book_select1);
                }
            }else{
                iv_check.setVisibility(View.GONE);
            }
        }
    }
}
