/*
 * Supplies the options shown in a share dialog. Each option is an icon, a label and a numeric
 * code, handed to a row holder that reports taps to the click view. The two constructors build
 * different option sets, and showPic replaces the set with a single save-picture entry. The click
 * view is held weakly, so holders created after it has been collected receive null.
 */
package com.global.mami.model.social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.social.holder.GoodsShareDialogHolder;
import com.global.mami.model.social.model.GoodsShareModel;
import com.global.mami.model.social.view.GoodsShareClickView;
import com.garrinex.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗适配器
 */
public class GoodsShareDialogAdapter extends RecyclerView.Adapter {
    private List<GoodsShareModel> list;
    private WeakReference<GoodsShareClickView> clickView;

    /**
     * Builds the full set in this order: save picture (code 5), WeChat (0), Moments (1), share
     * link (2).
     */
    public GoodsShareDialogAdapter(GoodsShareClickView clickView) {
        this.clickView = new WeakReference<>(clickView);
        this.list = new ArrayList<>();
        GoodsShareModel goodsShareModel = new GoodsShareModel(R.mipmap.audio_ic_download, "保存图片", 5);
        list.add(goodsShareModel);
        initList(false);
    }

    /**
     * Puts the share entries first and generate picture (code 6) last. With isSimple the
     * share-link entry is left out, giving WeChat, Moments, generate picture.
     */
    public GoodsShareDialogAdapter(GoodsShareClickView clickView, boolean isSimple) {
        this.clickView = new WeakReference<>(clickView);
        this.list = new ArrayList<>();
        initList(isSimple);
        GoodsShareModel goodsShareModel = new GoodsShareModel(R.mipmap.save_pic, "生成图片", 6);
        list.add(goodsShareModel);
    }

    /**
     * Appends to the current list rather than replacing it, so each constructor decides where
     * these entries fall relative to its own entry.
     */
    private void initList(boolean isSimple) {
        GoodsShareModel goodsShareModel = new GoodsShareModel(R.mipmap.share_wx, "微信", 0);
        GoodsShareModel goodsShareModel1 = new GoodsShareModel(R.mipmap.share_friend, "朋友圈", 1);
        GoodsShareModel goodsShareModel2 = new GoodsShareModel(R.mipmap.share_url_icon, "分享链接", 2);
        if (isSimple) {
            list.add(goodsShareModel);
            list.add(goodsShareModel1);
        } else {
            list.add(goodsShareModel);
            list.add(goodsShareModel1);
            list.add(goodsShareModel2);
        }
    }

    /**
     * 只显示保存图片
     */
    public void showPic() {
        GoodsShareModel goodsShareModel = new GoodsShareModel(R.mipmap.audio_ic_download, "保存图片", 5);
        // A new list is assigned, so the earlier option set is dropped instead of cleared in
        // place.
        list = new ArrayList<>();
        list.add(goodsShareModel);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_share_item, null);
        return new GoodsShareDialogHolder(view, clickView.get());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GoodsShareDialogHolder) holder).setDate(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
