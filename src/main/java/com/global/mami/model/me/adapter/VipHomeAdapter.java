/*
 * Lists membership rights, each with a name, a description and an image sized to the image's own
 * aspect ratio. The holder first loads the image as a bitmap only to read its dimensions. It then
 * sets the view's height from them and loads the same URL again into the view. The list is fixed
 * at construction, and only the last row shows a bottom spacer.
 */
package com.global.mami.model.me.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class VipHomeAdapter extends RecyclerView.Adapter<VipHomeAdapter.VipHomeHolder> {
    private List<VipHomeModel.DataBean.RightsListBean> list;

    public VipHomeAdapter(List<VipHomeModel.DataBean.RightsListBean> list){
        this.list = list;
    }

    @NonNull
    @Override
    public VipHomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_home_item, parent, false);
        return new VipHomeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipHomeHolder holder, int position) {
        holder.setData(list.get(position));
        holder.bottom_gap.setVisibility(position==list.size()-1?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public static class VipHomeHolder extends RecyclerView.ViewHolder{
        TextView tv_name, tv_des;
        ImageView iv_pic;
        View bottom_gap;
        /**
         * The pending measuring request for this holder, kept so that a rebind can cancel it.
         */
        CustomTarget<Bitmap> sizeTarget;
        public VipHomeHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_des = itemView.findViewById(R.id.tv_des);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            bottom_gap = itemView.findViewById(R.id.bottom_gap);
        }

        public void setData(VipHomeModel.DataBean.RightsListBean bean){
            tv_name.setText(bean.icon_cname);
            tv_des.setText(bean.description);

            // Cancels the previous item's measuring load. Without this, on a recycled holder a
            // late result could resize the view and load the old image over the new one.
            if (sizeTarget != null) Glide.with(iv_pic).clear(sizeTarget);
            sizeTarget = Glide.with(iv_pic).asBitmap().load(bean.img).centerCrop().into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
                    // The width is the screen width minus 48dp, and the height keeps the bitmap's
                    // ratio. For example, a width of 936 px and a 1200 x 600 bitmap give 936 / 2 =
                    // 468 px.
                    layoutParams.width = Utils.getScreenWidth(itemView.getContext())- Utils.dip2px(itemView.getContext(), 48);
                    if (resource.getHeight()!=0){
                        layoutParams.height = (int) (layoutParams.width*1.0f/((resource.getWidth()*1.0f/resource.getHeight())*1.0f));
                    }else {
                        // A bitmap with zero height has no usable ratio, so the height falls back
                        // to 0.28 of the width; 936 px wide gives 262 px.
                        layoutParams.height = (int) (layoutParams.width*0.28);
                    }
                    iv_pic.setLayoutParams(layoutParams);
                    // The second load of the same URL shows the image in the now-sized view.
                    Glide.with(iv_pic).load(bean.img).centerCrop().into(iv_pic);
                }

                // Nothing is kept from the measured bitmap, so there is nothing to release here.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }
}
