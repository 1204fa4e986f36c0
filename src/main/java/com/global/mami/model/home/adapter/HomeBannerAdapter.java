/*
 * Banner adapter for the youth banner library. The list given to the constructor goes to the base
 * BannerAdapter. Each TopImgBean has its img loaded into BannerHolder's image view with the
 * RoundTransformation10 transform.
 */
package com.global.mami.model.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.home.holder.BannerHolder;
import com.global.mami.model.home.model.TopImgBean;
import com.global.mami.ui.RoundTransformation10;
import com.garrinex.app.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<TopImgBean, BannerHolder> {
    public HomeBannerAdapter(List<TopImgBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner, parent, false);
        return new BannerHolder(view);
    }

    @Override
    public void onBindView(BannerHolder holder, TopImgBean data, int position, int size) {
        // Only the image is bound here; this adapter sets no click handling.
        Glide.with(holder.itemView)
                .load(data.img)
                .apply(new RequestOptions().transform(new RoundTransformation10()))
                .into(holder.imageView);
    }
}
