/*
 * Shows a ranked list of hot books in a RecyclerView. setList stores the list and refreshes every
 * row, getItemCount reads its size, and onBindViewHolder hands each BookGoods and its position to
 * HotBookHolder.setData. The holder fills in the cover, rank number and name. A tap opens the
 * book's details page unless Utils.isFastDoubleClick reports a repeat tap.
 */
package com.global.mami.model.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class ShopHotBookAdapter extends RecyclerView.Adapter<ShopHotBookAdapter.HotBookHolder> {
    /**
     * Null until setList is first called; getItemCount treats that as an empty list.
     */
    private List<BookGoods>list;

    public void setList(List<BookGoods> list) {
        this.list = list;
        // The whole list is replaced, so every row is redrawn rather than animating single
        // changes.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShopHotBookAdapter.HotBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_home_hot_item, parent, false);
        return new ShopHotBookAdapter.HotBookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopHotBookAdapter.HotBookHolder holder, int position) {
        // The adapter position doubles as the rank, so row 0 is shown as rank 1.
        holder.setData(list.get(position),position);

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    static class HotBookHolder extends RecyclerView.ViewHolder{
        ImageView iv_img;
        TextView tv_index,tv_name,tv_hot;

        public HotBookHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_hot = itemView.findViewById(R.id.tv_hot);
        }

        public void setData(BookGoods goods, int position) {

            RequestOptions options = new RequestOptions().transform(new BookBorder());
            Glide.with(iv_img).load(goods.image).apply(options).into(iv_img);
            // The rank is one-based because the int sum is computed before it is joined to the
            // empty string: position 0 shows "1" and position 9 shows "10".
            tv_index.setText(position+1+"");
            // The first three positions get a highlight colour; every other rank uses the plain colour.
            switch (position){
                case 0:
                    tv_index.setTextColor(0xffFC4448);
                    break;
                case 1:
                    tv_index.setTextColor(0xffFFA22A);
                    break;
                case 2:
                    tv_index.setTextColor(0xffFFA32C);
                    break;
                case 3:
                default:
                    tv_index.setTextColor(0xff333333);
                    break;
            }
            tv_name.setText(goods.book_name);
            // The listener is set again on each bind, so a recycled row opens the book it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(view ->{
                if (!Utils.isFastDoubleClick()) {
                    BookDetailsActivity.start(itemView.getContext(),goods.book_id);
                }
            });

        }
    }
}
