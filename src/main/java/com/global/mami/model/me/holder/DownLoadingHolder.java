/*
 * Shows one in-progress download row: the cover, a video badge, the name, a round progress view,
 * and a status line with a matching centre icon. setBook draws the first state from a BookInfo.
 * setProgress and setSize then update the row as the download advances, and completed hands the
 * finished book to the DownLoadInterface given at construction. task_id is not touched here;
 * callers read and write it.
 */
package com.global.mami.model.me.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.me.activity.DownLoadInterface;
import com.global.mami.ui.BookBorder;
import com.global.mami.ui.ProgressRound;
import com.garrinex.app.R;

public class DownLoadingHolder extends RecyclerView.ViewHolder {

    public View rl_root;
    public ImageView iv_book;//音频书封面
    public TextView tv_video;//视频标记

    public TextView tv_name;//音频书名
    public TextView tv_size;//下载状态

    public ProgressRound progressRound;//进度条圆圈
    public ImageView iv_progress_bg;// 进度条中间的背景

    public DownLoadInterface downLoadInterface;

    public int task_id;//下载任务id

    public DownLoadingHolder(View view, DownLoadInterface downLoadInterface) {
        super(view);

        this.downLoadInterface = downLoadInterface;

        rl_root = view.findViewById(R.id.rl_root);

        iv_book = view.findViewById(R.id.iv_book);
        tv_video = view.findViewById(R.id.tv_video);

        tv_name = view.findViewById(R.id.tv_name);
        tv_size = view.findViewById(R.id.tv_size);

        progressRound = view.findViewById(R.id.progressRound);
        iv_progress_bg = view.findViewById(R.id.iv_progress_bg);

    }

    public void setBook(BookInfo bookInfo) {
        //插画
        Glide.with(iv_book)
                .load(bookInfo.image)
                .apply(new RequestOptions().transform(new BookBorder()))
                .into(iv_book);


        if (bookInfo.is_video_download) {//显示视频标记
            tv_video.setVisibility(View.VISIBLE);
        } else {
            tv_video.setVisibility(View.GONE);
        }

        tv_name.setText(bookInfo.book_name);

        // The same is_video_download flag decides both the badge and which progress value, video
        // or audio, seeds the round progress view.
        if (bookInfo.is_video_download) {//看当前下载视频还是下载音频
            progressRound.setProgress(bookInfo.video_download_progress);
        } else {
            progressRound.setProgress(bookInfo.audio_download_progress);
        }
    }

    public void setProgress(int progress) {
        progressRound.setProgress(progress);
    }

    /**
     * A null title changes nothing. A title that starts with the pause or error prefix switches
     * the centre icon to download_pause, and any other title shows download_ing.
     */
    public void setSize(String title) {
        if (title != null) {
            tv_size.setText(title);

            if (title.startsWith("下载暂停") || title.startsWith("下载错误")) {
                iv_progress_bg.setImageResource(R.mipmap.download_pause);
            } else {
                iv_progress_bg.setImageResource(R.mipmap.download_ing);
            }
        }
    }

    /**
     * No view work is done here; completion handling belongs to the interface passed to the
     * constructor.
     */
    public void completed(BookInfo bookInfo) {
        downLoadInterface.completed(bookInfo);
    }
}
