/*
 * Lists finished downloads, split into an audio tab and a video tab. On every resume, refreshData
 * rebuilds both lists from the download manager. switchData then sends the selected list to the
 * adapter, rewrites both tab counts and toggles the empty-state views. Tapping the other tab flips
 * isVideo, restyles the two labels and calls switchData again. The adapter's listener rewrites
 * only the visible tab's count.
 */
package com.global.mami.model.me.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.mami.app.BaseFragment;
import com.global.mami.model.book.DownLoadManager;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.me.adapter.DownLoadOkAdapter;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.DownloadOkFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class DownLoadOkFragment extends BaseFragment implements View.OnClickListener {
    private DownloadOkFragmentBinding binding;
    /**
     * Finished audio items, rebuilt by refreshData; the audio tab label shows its size.
     */
    List<BookInfo> list_audio;
    List<BookInfo> list_video;
    /**
     * False selects the audio tab, which is the state initView starts from.
     */
    boolean isVideo;
    DownLoadOkAdapter downLoadOkAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DownloadOkFragmentBinding.inflate(getLayoutInflater());

        initView();

        return binding.getRoot();
    }


    public void initView(){
        isVideo = false;
        list_audio = new ArrayList<>();
        list_video = new ArrayList<>();

        binding.rvDownloadOk.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvDownloadOk.setHasFixedSize(true);

        downLoadOkAdapter = new DownLoadOkAdapter();

        // Only the label of the tab currently shown is rewritten, from that tab's list size. The
        // hidden tab keeps its old count until switchData runs.
        downLoadOkAdapter.setAdapterListener(() -> {
            if(isVideo){
                binding.tvVideo.setText("视频（"+list_video.size()+"）");
            }else{
                binding.tvAudio.setText("音频（"+list_audio.size()+"）");
            }
        });


        binding.rvDownloadOk.setAdapter(downLoadOkAdapter);


        binding.tvAudio.setOnClickListener(this);
        binding.tvVideo.setOnClickListener(this);

        binding.tvGoMain.setOnClickListener(v -> {
            if(!Utils.isFastDoubleClick()){
                MainActivity.start(mContext);
            }
        });

    }

    /**
     * Both counts are rewritten on every call, but only the selected list reaches the adapter.
     * Example: with 2 audio items, 0 video items and the video tab selected, the labels show 2 and
     * 0, the adapter is empty, and the empty image, text and go-to-main button are shown.
     */
    private void switchData(){
        binding.tvAudio.setText("音频（"+list_audio.size()+"）");
        binding.tvVideo.setText("视频（"+list_video.size()+"）");
        if(isVideo){
            downLoadOkAdapter.setData(list_video);
            if(list_video.size()>0){
                binding.tvNone.setVisibility(View.GONE);
                binding.ivNone.setVisibility(View.GONE);
                binding.tvGoMain.setVisibility(View.GONE);
            }else{
                binding.tvNone.setVisibility(View.VISIBLE);
                binding.ivNone.setVisibility(View.VISIBLE);
                binding.tvGoMain.setVisibility(View.VISIBLE);
            }
        }else{
            downLoadOkAdapter.setData(list_audio);
            if(list_audio.size()>0){
                binding.tvNone.setVisibility(View.GONE);
                binding.ivNone.setVisibility(View.GONE);
                binding.tvGoMain.setVisibility(View.GONE);
            }else{
                binding.tvNone.setVisibility(View.VISIBLE);
                binding.ivNone.setVisibility(View.VISIBLE);
                binding.tvGoMain.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Rebuilds both lists from DownLoadManager. is_video_download decides which tag is checked,
     * and tag 3 counts as finished.
     * Each item lands in at most one list.
     */
    public void refreshData(){
        list_audio.clear();
        list_video.clear();
        List<BookInfo> downLoadList = DownLoadManager.getDownLoadList();
        // Example: an item with is_video_download true, video_download_tag 3 and
        // audio_download_tag 3 goes to list_video only; its audio tag is never read.
        for(BookInfo bookInfo:downLoadList){
            if(bookInfo.is_video_download){
                if(bookInfo.video_download_tag == 3){
                    list_video.add(bookInfo);
                }
            }else{
                if(bookInfo.audio_download_tag ==3){
                    list_audio.add(bookInfo);
                }
            }
        }
        switchData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here means downloads that finished while the screen was away appear when it
        // returns.
        refreshData();

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_audio){
            // Tapping the tab that is already selected does nothing, so styles and data change
            // only on a real switch.
            if(isVideo){
                isVideo = false;
                // The selected label becomes dark and bold and the other lighter and normal
                // weight; the video branch mirrors the same pair.
                binding.tvAudio.setTextColor(0xff333333);
                binding.tvAudio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.tvVideo.setTextColor(0xff666666);
                binding.tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                switchData();
            }
        }else if(v.getId()==R.id.tv_video){
            if(!isVideo){
                isVideo = true;
                binding.tvVideo.setTextColor(0xff333333);
                binding.tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.tvAudio.setTextColor(0xff666666);
                binding.tvAudio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                switchData();
            }
        }
    }
}
