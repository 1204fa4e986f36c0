/*
 * Lists downloads that are still in progress. On each resume it scans the download manager for
 * items whose active tag is 1 or 2. The active tag is the video tag when is_video_download is set
 * and the audio tag otherwise. The matching list goes to the adapter, and the empty-state views
 * appear if nothing matches. The adapter reports finished items through downLoadInterface, which
 * drops the item, redraws the list and asks the host DownLoadActivity to refresh its finished
 * list.
 */
package com.global.mami.model.me.fragment;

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
import com.global.mami.model.me.activity.DownLoadActivity;
import com.global.mami.model.me.activity.DownLoadInterface;
import com.global.mami.model.me.adapter.DownLoadingAdapter;
import com.global.mami.utils.Utils;
import com.garrinex.app.databinding.DownloadingFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class DownLoadingFragment extends BaseFragment {
    private DownloadingFragmentBinding binding;
    /**
     * Callback the adapter uses to report a completed item. It is created in initView before the
     * adapter that receives it.
     */
    DownLoadInterface downLoadInterface;
    List<BookInfo> list_downLoading;
    DownLoadingAdapter downLoadingAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DownloadingFragmentBinding.inflate(getLayoutInflater());

        initView();

        return binding.getRoot();
    }

    public void initView(){
        list_downLoading = new ArrayList<>();

        binding.rvDownloading.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rvDownloading.setHasFixedSize(true);

        downLoadInterface = new DownLoadInterface() {
            @Override
            public void completed(BookInfo bookInfo) {
                // The finished item is removed by equals. The host activity must be a
                // DownLoadActivity, or the cast below throws ClassCastException.
                list_downLoading.remove(bookInfo);
                downLoadingAdapter.notifyDataSetChanged();
                ((DownLoadActivity)requireActivity()).refreshOkData();

                // Only the switch to empty is handled here; the next onResume scan hides these
                // views again if items are found.
                if(list_downLoading.size()==0){
                    binding.tvNone.setVisibility(View.VISIBLE);
                    binding.ivNone.setVisibility(View.VISIBLE);
                    binding.tvGoMain.setVisibility(View.VISIBLE);
                }

            }
        };

        downLoadingAdapter = new DownLoadingAdapter(downLoadInterface);

        binding.rvDownloading.setAdapter(downLoadingAdapter);

        binding.tvGoMain.setOnClickListener(v -> {
            if(!Utils.isFastDoubleClick()){
                MainActivity.start(mContext);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        list_downLoading.clear();
        List<BookInfo> downLoadList = DownLoadManager.getDownLoadList();
        for(BookInfo bookInfo:downLoadList){
            if(bookInfo.is_video_download){
                // The tag must be strictly between 0 and 3, so only 1 or 2 qualify; 3 belongs to
                // the finished list. Example: video tag 2 qualifies, video tag 3 does not.
                if(bookInfo.video_download_tag>0 && bookInfo.video_download_tag<3){
                    list_downLoading.add(bookInfo);
                }
            }else{
                if(bookInfo.audio_download_tag>0 && bookInfo.audio_download_tag<3){
                    list_downLoading.add(bookInfo);
                }
            }
        }
        downLoadingAdapter.setData(list_downLoading);

        if(list_downLoading.size()>0){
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
