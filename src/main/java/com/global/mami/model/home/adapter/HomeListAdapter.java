/*
 * Shows cover images sized to a third of the screen width minus 40dp, with each height set from
 * the item's cover_size. Each cover is loaded with Glide. Tapping a cover opens ArticleActivity
 * with that item's link as the "url" extra.
 */
package com.global.mami.model.home.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.home.model.HomeData;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.HomeListHolder> {

    private List<HomeData.ListBean> list;

    public void setList(List<HomeData.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_item, parent, false);
        return new HomeListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeListHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class HomeListHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;

        public HomeListHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
        }

        public void setData(HomeData.ListBean listBean) {
            ViewGroup.LayoutParams params = ivImg.getLayoutParams();
            // This cast requires the image's parent in img_item to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            // For example, on a 1080px-wide screen at density 3, 40dp is 120px, so the width is
            // (1080 - 120) / 3 = 320px.
            lp.width = (Utils.getScreenWidth(itemView.getContext()) - Utils.dip2px(itemView.getContext(), 40)) / 3;
            // The height is the width divided by Utils.getScale(cover_size), cut to an int. For
            // example, a scale of 0.8 gives 320 / 0.8 = 400px.
            lp.height = (int) (lp.width / Utils.getScale(listBean.cover_size));
            // Sets 4dp on each side, giving 8dp between neighbouring images.
            lp.leftMargin = Utils.dip2px(itemView.getContext(), 4);
            lp.rightMargin = Utils.dip2px(itemView.getContext(), 4);
            Glide.with(ivImg).load(listBean.cover).into(ivImg);
            // The listener is set again on every bind so it opens the link of the item currently
            // shown.
            ivImg.setOnClickListener(v -> {
                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent(itemView.getContext(), ArticleActivity.class);
                    intent.putExtra("url", listBean.link);
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}
