/*
 * Shows gift books as a list in which at most one can be chosen. select_index is -1 when nothing
 * is chosen. viewClick toggles the tapped position on or off, reports the resulting index
 * (possibly -1) to the listener and redraws every row so the tick images match. setList replaces
 * the data and clears the choice.
 */
package com.global.mami.model.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.me.model.VipHomeModel;
import com.garrinex.app.R;

import java.util.List;

public class VipGiftAdapter extends RecyclerView.Adapter<VipGiftAdapter.VipGiftHolder> {
    private List<VipHomeModel.DataBean.BookModel> list;
    /**
     * -1 means no book is selected; any other value is a row index.
     */
    private int select_index = -1;
    private onSelectListener listener;

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void setList(List<VipHomeModel.DataBean.BookModel> list) {
        this.list = list;
        // Cleared because an index into the old list may point to a different book, or to no book,
        // in the new one.
        select_index = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipGiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_gift, parent, false);
        return new VipGiftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipGiftHolder holder, int position) {
        holder.setData(list.get(position), select_index==position);
        // The image, title, price and selection area all route to viewClick, so tapping any of
        // them toggles the same row.
        holder.iv_book.setOnClickListener(view->viewClick(position));
        holder.tv_title.setOnClickListener(view->viewClick(position));
        holder.tv_price.setOnClickListener(view->viewClick(position));
        holder.rl_select.setOnClickListener(view->viewClick(position));
    }

    public void viewClick(int position){
        // Tapping a different row moves the selection there, and tapping the selected row again
        // clears it. For example, with row 2 selected, a tap on row 2 gives -1 and a tap on row 4
        // gives 4.
        if (select_index!=position){
            select_index = position;
        }else {
            select_index = -1;
        }

        if (listener!=null)listener.onSelect(select_index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    public interface onSelectListener{void onSelect(int select_index);}

    public static class VipGiftHolder extends RecyclerView.ViewHolder{
        private ImageView iv_book, iv_select;
        private TextView tv_title, tv_price;
        private LinearLayout ll_content;
        private RelativeLayout rl_select;
        public VipGiftHolder(@NonNull View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.llContent);
            iv_book = itemView.findViewById(R.id.iv_book);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            rl_select = itemView.findViewById(R.id.rl_select);
            iv_select = itemView.findViewById(R.id.iv_select);
            // Starts every new row with the unselected image; setData sets it again on each bind.
            iv_select.setImageResource(R.mipmap.select_0);
        }

        public void setData(VipHomeModel.DataBean.BookModel model, boolean select){
            Glide.with(iv_book).load(model.image).into(iv_book);

            tv_title.setText(model.book_name);
            tv_price.setText(model.shop_price);

            if (select) {
                iv_select.setImageResource(R.mipmap.select_1);
            }else {
                iv_select.setImageResource(R.mipmap.select_0);
            }
        }
    }
}
