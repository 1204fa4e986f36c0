/*
 * Shows image URLs, given at construction, as rows with a fixed width and a height that follows
 * each image's aspect ratio. Each bind loads a Bitmap through Glide into a CustomTarget stored on
 * the holder. When the bitmap arrives, the target resizes the ImageView and sets the image. A
 * recycled holder's previous target is cleared first, which cancels that earlier request so its
 * result does not land in this row.
 */
package com.global.mami.model.book.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

public class BookDetailsImgAdapter extends RecyclerView.Adapter<BookDetailsImgAdapter.BookDetailsImgHolder> {
    /**
     * Only the constructor assigns it; getItemCount still handles a null list by reporting zero.
     */
    private final List<String> imgList;

    public BookDetailsImgAdapter(List<String> imgList) {
        this.imgList = imgList;
    }

    @NonNull
    @Override
    public BookDetailsImgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookDetailsImgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_details_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookDetailsImgHolder holder, int position) {
        // Cancels the request from this holder's previous item; the target is null only on the
        // holder's first bind.
        if (holder.target != null) {
            Glide.with(holder.ivImg).clear(holder.target);
        }
        holder.target = Glide.with(holder.ivImg).asBitmap().load(imgList.get(position)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // 图片下载成功后的回调
                Log.e("TAG", "onResourceReady: 下载成功" + resource.getWidth() + "   " + resource.getHeight());
                // The cast requires the ImageView's parent in book_details_img_item to be a
                // LinearLayout; any other parent throws ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivImg.getLayoutParams();
                // Screen width minus 16 dp: if dip2px gives 48 px for 16 dp on a 1080 px screen,
                // the width is 1032 px.
                layoutParams.width = Utils.getScreenWidth(holder.itemView.getContext()) - Utils.dip2px(holder.itemView.getContext(), 16);
                // Divides the width by the image's width/height ratio to keep its proportions. For
                // example, an 800x1200 bitmap has a ratio of about 0.667, so a 1032 px width gives
                // a height of 1548 px.
                layoutParams.height = (int) (layoutParams.width * 1d / ((resource.getWidth() * 1d / resource.getHeight() * 1d)));
                holder.ivImg.setLayoutParams(layoutParams);
                holder.ivImg.setImageBitmap(resource);
            }

            // Glide calls this when the request is cleared, so the view stops showing the bitmap
            // Glide is releasing and shows the placeholder.
            @Override
            public void onLoadCleared(Drawable placeholder) {
                // 清除资源的回调，可以设置占位图
                holder.ivImg.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                // 开始加载的回调，可以设置加载中的占位图
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // 加载失败的回调，可以设置错误占位图
            }
        });

    }


    @Override
    public int getItemCount() {
        return imgList == null ? 0 : imgList.size();
    }

    public static class BookDetailsImgHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        /**
         * Target of the latest load for this holder, kept so the next bind can clear it.
         */
        CustomTarget<Bitmap> target;

        public BookDetailsImgHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
        }

    }
}
