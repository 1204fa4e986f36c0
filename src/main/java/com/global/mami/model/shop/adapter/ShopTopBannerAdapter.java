/*
 * Feeds the top banner of the shop home. Each TopImgBean gets a view inflated from the banner
 * layout and wrapped in a BannerHolder, and onBindView loads its image through Glide with a
 * rounded-corner transformation.
 */
package com.global.mami.model.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.home.holder.BannerHolder;
import com.global.mami.model.shop.model.ShopHomeModel;
import com.global.mami.ui.RoundTransformation10;
import com.garrinex.app.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ShopTopBannerAdapter extends BannerAdapter<ShopHomeModel.DataBean.TopImgBean, BannerHolder> {

    public ShopTopBannerAdapter(List<ShopHomeModel.DataBean.TopImgBean> list) {
        super(list);

    }
    @Override
    public void setDatas(List<ShopHomeModel.DataBean.TopImgBean> list) {
        // Adds nothing to the base behaviour; it only passes the new list on to the superclass.
        super.setDatas(list);
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner, parent, false);
        BannerHolder holder = new BannerHolder(view);
        return holder;
    }

    @Override
    public void onBindView(BannerHolder holder, ShopHomeModel.DataBean.TopImgBean data, int position, int size) {

        RequestOptions options = new RequestOptions().transform(new RoundTransformation10());
        // Glide is tied to the item view's lifecycle, while the image goes into the holder's
        // imageView.
        Glide.with(holder.itemView).load(data.image).apply(options).into(holder.imageView);
    }
}
