/*
 * Shows downloaded items in tabs, using a DownLoadTabAdapter bound to the view pager and tab
 * layout, above a storage line built from two strings. Used space sums, over DownLoadManager's
 * download list, the video bytes for video downloads and the audio bytes otherwise. Available
 * space is the free block count times the block size on external storage. refreshOkData lets other
 * code reload the completed tab, and it works only after initView has created tabAdapter.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.global.mami.app.BaseActivity;
import com.global.mami.model.book.DownLoadManager;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.me.adapter.DownLoadTabAdapter;
import com.global.mami.utils.Utils;
import com.garrinex.app.databinding.DownloadActivityBinding;

import java.io.File;

public class DownLoadActivity extends BaseActivity {

    private DownloadActivityBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, DownLoadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DownloadActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        binding.back.setOnClickListener(v -> finish());
        tabAdapter = new DownLoadTabAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(tabAdapter);
        binding.xTabLayout.setupWithViewPager(binding.viewPager);
        // Computed once at creation, so the storage text is not recalculated on resume.
        binding.tvMemory.setText(getUseMemory() + getAvailableMemory());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    DownLoadTabAdapter tabAdapter;

    public void refreshOkData() {
        tabAdapter.getOkFragment().refreshData();
    }



    private String getUseMemory() {
        long useMemory = 0;
        // Each item adds only one size: a video item with 300 video bytes and 50 audio bytes adds
        // 300.
        for (BookInfo info : DownLoadManager.getDownLoadList()) {
            if (info.is_video_download) {
                useMemory += info.video_totalBytes;
            } else {
                useMemory += info.audio_totalBytes;

            }
        }

        return "已用空间 " + Utils.getPrintSize(useMemory);
    }

    private String getAvailableMemory() {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // For example, 1000 free blocks of 4096 bytes give 4,096,000 bytes, which Formatter turns
        // into a readable size.
        return " 可用空间 " + Formatter.formatFileSize(this, availCount * blockSize);

    }

}
