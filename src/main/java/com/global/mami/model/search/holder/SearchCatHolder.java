/*
 * Tile for one category in the grid: loads the image through Glide with a rounded transform, shows
 * the name, and opens that category's book list on tap.
 */
package com.global.mami.model.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.shop.activity.ClassifyBookActivity;
import com.global.mami.model.shop.model.ClassifyBean;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

/**
 * Classify ViewHolder
 */
public class SearchCatHolder extends RecyclerView.ViewHolder {
    private final ImageView iv_good;
    private final TextView tv_cname;

    public SearchCatHolder(View view) {
        super(view);
        iv_good = view.findViewById(R.id.iv_good);
        tv_cname = view.findViewById(R.id.tv_cname);
    }

    public void setData(ClassifyBean bean) {
        RequestOptions options2 = new RequestOptions()
                .transform(new RoundTransformation5());
        Glide.with(iv_good).load(bean.img).apply(options2).into(iv_good);
        tv_cname.setText(bean.name);

        // The listener is set again on every bind so it captures the current bean; repeated fast
        // taps are dropped by the double-click check.
        itemView.setOnClickListener(view -> {
            if (Utils.isFastDoubleClick()) return;
            // ClassifyBookActivity reads these back as its id and name extras and shows the name
            // as its title.
            ClassifyBookActivity.start(itemView.getContext(), bean.id, bean.name);
        });
    }

}
