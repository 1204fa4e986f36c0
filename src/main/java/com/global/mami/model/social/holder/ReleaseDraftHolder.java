/*
 * Header row that previews saved drafts: the constructor reads the list stored under "DraftList"
 * in Hawk, shows the first draft's image and the draft count, and a tap on the image opens
 * MyDraftActivity unless flagged as a fast double click. The data is read only at construction, so
 * a reused holder keeps the preview from when it was created.
 */
package com.global.mami.model.social.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.release.model.DraftModel;
import com.global.mami.model.social.activity.MyDraftActivity;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;

import java.util.List;

public class ReleaseDraftHolder extends RecyclerView.ViewHolder {
    private ImageView iv_pic;
    private TextView tv_num;

    public ReleaseDraftHolder(View itemView) {
        super(itemView);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        tv_num = itemView.findViewById(R.id.tv_num);

        List<DraftModel> mDraftList = Hawk.get("DraftList");
        // With no stored list, or an empty one, the image and text keep their layout defaults.
        if (mDraftList != null && mDraftList.size() > 0) {
            DraftModel draftModel = mDraftList.get(0);
            // Video drafts prefer finalFilePath and fall back to filePath when it is empty; other
            // drafts use their first path, so paths must hold at least one entry.
            if (draftModel.videoDraftModel != null) {
                Glide.with(iv_pic)
                        .load(TextUtils.isEmpty(draftModel.videoDraftModel.finalFilePath) ?
                                draftModel.videoDraftModel.filePath : draftModel.videoDraftModel.finalFilePath)
                        .apply(new RequestOptions().transform(new RoundTransformation5()))
                        .into(iv_pic);
            } else {
                Glide.with(iv_pic).load(draftModel.paths.get(0))
                        .apply(new RequestOptions().transform(new RoundTransformation5()))
                        .into(iv_pic);
            }
            tv_num.setText("有"+mDraftList.size()+"篇笔记待发布 >");
        }

        iv_pic.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()) {
                MyDraftActivity.start(itemView.getContext());
            }
        });
    }
}
