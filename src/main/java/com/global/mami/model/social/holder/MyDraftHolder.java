/*
 * Binds one saved draft into a list row: a rounded preview image, a video marker and the save
 * time. Image drafts preview their first path; drafts without paths are treated as video and
 * preview the video file.
 */
package com.global.mami.model.social.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.release.model.DraftModel;
import com.global.mami.ui.RoundTransformation5;
import com.garrinex.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyDraftHolder extends RecyclerView.ViewHolder {
    public ImageView iv_pic;
    public ImageView iv_video_icon;
    public ImageView iv_delete;
    public TextView tv_time;

    public MyDraftHolder(@NonNull View itemView) {
        super(itemView);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        iv_video_icon = itemView.findViewById(R.id.iv_video_icon);
        iv_delete = itemView.findViewById(R.id.iv_delete);
        tv_time = itemView.findViewById(R.id.tv_time);
    }

    public void setData(DraftModel draftModel) {
        // The timestamp is turned into a string and parsed back in stampToTime, where it is read
        // as milliseconds since the epoch.
        tv_time.setText(stampToTime(draftModel.timestamp + ""));

        // A non-null paths list marks an image draft and must hold at least one entry, since the
        // first one is loaded; a null list requires videoDraftModel to be present.
        if (draftModel.paths != null) {
            iv_video_icon.setVisibility(View.GONE);

            Glide.with(iv_pic).load(draftModel.paths.get(0)).apply(new RequestOptions()
                    .transform(new RoundTransformation5())).into(iv_pic);
        } else {
            iv_video_icon.setVisibility(View.VISIBLE);
            // The final file path is preferred; the raw file path is used only when the final one
            // is empty.
            if (!TextUtils.isEmpty(draftModel.videoDraftModel.finalFilePath)) {
                Glide.with(iv_pic).load(draftModel.videoDraftModel.finalFilePath).apply(new RequestOptions()
                        .transform(new RoundTransformation5())).into(iv_pic);
            } else {
                Glide.with(iv_pic).load(draftModel.videoDraftModel.filePath).apply(new RequestOptions()
                        .transform(new RoundTransformation5())).into(iv_pic);
            }

        }

        itemView.setOnClickListener(v -> {

        });
    }


    private String stampToTime(String t) {
        String res;
        // Formats in the device's default time zone with the pattern exactly as written, including
        // the colon before the hour.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd :HH:mm:ss");
        Date date = new Date(Long.parseLong(t));

        res = simpleDateFormat.format(date);
        return res;
    }
}
