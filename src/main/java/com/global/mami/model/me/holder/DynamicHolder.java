/*
 * Binds one post from MyDynamicModel's list into a row with a day and month date column, an
 * optional title and body, and up to three rounded images. setData takes the adapter position and
 * the list item. The position sets the top margin, empty text fields are hidden, and the images
 * list fills iv_img1 to iv_img3 in order through Glide with RoundTransformation5.
 */
package com.global.mami.model.me.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.me.model.MyDynamicModel;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class DynamicHolder extends RecyclerView.ViewHolder {

    RelativeLayout rl_bg;//整个item
    TextView tv_1;//时间 日期
    TextView tv_2;//时间 年月

    TextView tv_title;//标题
    TextView tv_content;//内容

    LinearLayout ll_img;//图片
    ImageView iv_img1;//图片1
    ImageView iv_img2;//图片2
    ImageView iv_img3;//图片3

    public DynamicHolder(View itemView) {
        super(itemView);
        rl_bg = itemView.findViewById(R.id.rl_bg);
        tv_1 = itemView.findViewById(R.id.tv_1);
        tv_2 = itemView.findViewById(R.id.tv_2);

        tv_title = itemView.findViewById(R.id.tv_title);
        tv_content = itemView.findViewById(R.id.tv_content);

        ll_img = itemView.findViewById(R.id.ll_img);
        iv_img1 = itemView.findViewById(R.id.iv_img1);
        iv_img2 = itemView.findViewById(R.id.iv_img2);
        iv_img3 = itemView.findViewById(R.id.iv_img3);
    }

    public void setData(int position, MyDynamicModel.DataBean.ListBean listBean) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_bg.getLayoutParams();
        // Position 0 gets a 12dp top margin and every other row gets 0dp, which also removes the
        // gap from a recycled first row.
        if (position == 0) {//第一个
            layoutParams.topMargin = Utils.dip2px(itemView.getContext(), 12);
        } else {
            layoutParams.topMargin = Utils.dip2px(itemView.getContext(), 0);
        }
        rl_bg.setLayoutParams(layoutParams);


        // With a null item only the margin is updated, and the row keeps whatever its previous
        // binding showed.
        if (listBean != null) {
            //标题
            if (!TextUtils.isEmpty(listBean.title)) {
                tv_title.setText(listBean.title);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(listBean.content)) {
                tv_content.setText(listBean.content);
                tv_content.setVisibility(View.VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }

            tv_1.setText(listBean.day);
            tv_2.setText(listBean.month);

            // A null or empty images list hides the whole image strip. Otherwise the strip is
            // shown and filled below.
            if (listBean.images != null && listBean.images.size() > 0) {
                ll_img.setVisibility(View.VISIBLE);
                // Indexes above 2 are ignored, so at most three images appear. For example, a list
                // of five loads images 0, 1 and 2 and drops the rest.
                for (int i = 0; i < listBean.images.size(); i++) {
                    if (i == 0) {
                        Glide.with(iv_img1)
                                .load(listBean.images.get(i))
                                .apply(new RequestOptions().transform(new RoundTransformation5()))
                                .into(iv_img1);
                    } else if (i == 1) {
                        Glide.with(iv_img2)
                                .load(listBean.images.get(i))
                                .apply(new RequestOptions().transform(new RoundTransformation5()))
                                .into(iv_img2);
                    } else if (i == 2) {
                        Glide.with(iv_img3)
                                .load(listBean.images.get(i))
                                .apply(new RequestOptions().transform(new RoundTransformation5()))
                                .into(iv_img3);
                    }
                }
                // The slots the list does not reach are cleared. A recycled row that once had
                // three images but now has one keeps no old picture in iv_img2 or iv_img3; with
                // two images only iv_img3 is cleared.
                if (listBean.images.size() < 2) {
                    Glide.with(iv_img2).clear(iv_img2);
                }
                if (listBean.images.size() < 3) {
                    Glide.with(iv_img3).clear(iv_img3);
                }

            } else {
                ll_img.setVisibility(View.GONE);
            }

        }
    }

}
