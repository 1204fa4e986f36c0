/*
 * Lists recommended goods from a list given at construction, each row showing an image, a name and
 * a price. A row tap opens ArticleActivity with the item's link as the "url" extra. Nothing opens
 * when the link is empty or when Utils.isFastDoubleClick filters the tap.
 */
package com.global.mami.model.book.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class BookDetailsRecommendAdapter extends RecyclerView.Adapter<BookDetailsRecommendAdapter.BookDetailsRecommendHolder> {

    private List<BookGoods> list;

    public BookDetailsRecommendAdapter(List<BookGoods> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public BookDetailsRecommendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookDetailsRecommendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_details_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookDetailsRecommendHolder holder, int position) {
        // All per-item work, including the click listener, happens in setData, so every bind fully
        // refreshes the row.
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class BookDetailsRecommendHolder extends RecyclerView.ViewHolder {
        private ImageView ivGoods;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvTag;


        public BookDetailsRecommendHolder(@NonNull View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.ivGoods);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvTag = itemView.findViewById(R.id.tvTag);
        }

        public void setData(BookGoods goods) {
            Glide.with(ivGoods).load(goods.image).into(ivGoods);
            tvName.setText(goods.book_name);
            // The ¥ sign is followed by shop_price exactly as stored, so a value of 39.9 shows as
            // ¥39.9.
            tvPrice.setText("¥" + goods.shop_price);
            // Replaced on each bind so the listener captures the goods this recycled row now
            // shows, not the first item bound to it.
            itemView.setOnClickListener(view -> {
                if (!Utils.isFastDoubleClick()) {
                    // Without a link the tap does nothing; no other screen opens.
                    if (!TextUtils.isEmpty(goods.link)){
                        Intent intent = new Intent(itemView.getContext(), ArticleActivity.class);
                        intent.putExtra("url",goods.link);
                        itemView.getContext().startActivity(intent);
                    }

                }
            });
        }
    }
}
