/*
 * Binds one recommended home item in one of two layouts. An item with audio and a positive book_id
 * shows the book block (cover, names, author and play button) and opens BookPlayActivity on tap.
 * Any other item shows a post with up to three images or a video cover plus the author, and opens
 * ImageDetailsActivity. Each branch sets the visibility of all three blocks and its own click
 * listener, so a recycled holder shows no block left over from its previous item.
 */
package com.global.mami.model.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.home.model.HomeRecommendBean;
import com.global.mami.model.social.activity.ImageDetailsActivity;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class HomeRecommendHolder extends RecyclerView.ViewHolder {
    private final TextView tv_title;
    private final EmojiTextView tv_content;
    private final LinearLayout ll_img;
    private final LinearLayout ll_author;
    private final ImageView iv_author;
    private final TextView tv_auther;
    private final Context context;
    private final TextView tv_name;
    private final RelativeLayout rl_video;
    private final ImageView iv_video;
    private final TextView tv_des;
    private final ImageView iv_play;


    public HomeRecommendHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_content = itemView.findViewById(R.id.tv_content);
        ll_img = itemView.findViewById(R.id.ll_img);
        rl_video = itemView.findViewById(R.id.rl_video);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_des = itemView.findViewById(R.id.tv_des);
        iv_video = itemView.findViewById(R.id.iv_video);
        ll_author = itemView.findViewById(R.id.ll_author);
        iv_author = itemView.findViewById(R.id.iv_author);
        iv_play = itemView.findViewById(R.id.iv_play);
        tv_auther = itemView.findViewById(R.id.tv_auther);
    }

    public void setData(HomeRecommendBean bean) {
        // The title goes through the same three Utils conversions in both layouts.
        tv_title.setText(Utils.showGmoji(Utils.unicodeToString(Utils.delHtmlCode(bean.name)), tv_title));
        // Both conditions are needed for the book layout; audio without a positive book id falls
        // through to the post layout.
        if (!TextUtils.isEmpty(bean.audio) && bean.book_id > 0) {
            ll_img.setVisibility(View.GONE);
            ll_author.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            Glide.with(iv_video).load(bean.image).apply(new RequestOptions().transform(new RoundTransformation5())).into(iv_video);
            tv_name.setText(bean.title);
            // In the book layout the content line shows book_title; in the post layout it shows
            // title.
            tv_content.setText(Utils.showGmoji(Utils.unicodeToString(Utils.delHtmlCode(bean.book_title)), tv_content));
            tv_des.setText(bean.author);
            Glide.with(iv_play).load(bean.play_button).placeholder(R.mipmap.home_play).into(iv_play);
            itemView.setOnClickListener(v -> {
                if (!Utils.isFastDoubleClick()) {
                    BookPlayActivity.start(context, bean.book_id);
                }
            });
        } else {
            ll_img.setVisibility(View.VISIBLE);
            ll_author.setVisibility(View.VISIBLE);
            rl_video.setVisibility(View.GONE);
            tv_content.setText(Utils.showGmoji(Utils.unicodeToString(Utils.delHtmlCode(bean.title)), tv_content));
            if (bean.images != null && bean.images.size() > 0) {
                // Old image views are removed first because the holder is reused for other items.
                ll_img.removeAllViews();
                for (int i = 0; i < bean.images.size(); i++) {
                    // Only the first three images are shown; the rest are skipped.
                    if (i < 3) {
                        ImageView imageView = new ImageView(context);
                        // The view is added before its layout params are read, since LinearLayout
                        // gives the child default LinearLayout.LayoutParams on add; read earlier
                        // they would be null.
                        ll_img.addView(imageView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // Example with a 1080 px wide screen where dip2px(context, 48) is 144: a
                        // single image is a 936 px square.
                        if (bean.images.size() == 1) {
                            layoutParams.width = Utils.getScreenWidth(context) - Utils.dip2px(context, 48);
                            layoutParams.height = layoutParams.width;
                        } else {
                            // Several images share the row as equal squares. Example: if
                            // dip2px(context, 56) is 168, each is (1080 - 168) / 3 = 304 px.
                            layoutParams.width = (Utils.getScreenWidth(context) - Utils.dip2px(context, 56)) / 3;
                            layoutParams.height = layoutParams.width;
                            // Only the first two get a right margin, so the third ends flush with
                            // the row.
                            if (i == 0 || i == 1) {
                                layoutParams.rightMargin = Utils.dip2px(context, 4);
                            }
                        }
                        imageView.setLayoutParams(layoutParams);
                        Glide.with(imageView).load(bean.images.get(i)).apply(new RequestOptions().transform(new RoundTransformation5())).into(imageView);
                    }
                }
            } else if (!TextUtils.isEmpty(bean.video_cover)) {
                ll_img.removeAllViews();
                ImageView imageView = new ImageView(context);
                ll_img.addView(imageView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // The cover spans the screen width less dip2px(context, 50) and is half as tall.
                // Example: width 1000 gives height 500.
                layoutParams.width = Utils.getScreenWidth(context) - Utils.dip2px(context, 50);
                layoutParams.height = (int) (layoutParams.width * 0.5);
                Glide.with(imageView).load(bean.video_cover).apply(new RequestOptions().transform(new RoundTransformation5())).into(imageView);
                imageView.setLayoutParams(layoutParams);
            } else {
                ll_img.removeAllViews();
            }
            tv_auther.setText(bean.nickname);
            Glide.with(iv_author).load(bean.avatar).circleCrop().into(iv_author);
            itemView.setOnClickListener(v -> {
                if (!Utils.isFastDoubleClick()) {
                    // getLayoutPosition is read at tap time, so it gives the row's position then,
                    // not when it was bound.
                    ImageDetailsActivity.start(itemView.getContext(), bean.condition_id, bean.user_id, getLayoutPosition(), bean.avatar, bean.nickname);
                }
            });
        }
    }
}
