/*
 * uris and paths come from the intent, and removed has one entry per photo, all false at first, so
 * every photo starts selected. The pager shows each URI, showPage draws the counter and the check
 * mark for a page, and the check button flips that page's entry. The lists are not changed while
 * this screen is open, so page indexes stay valid. finish is overridden so both buttons, and any
 * other call to finish, post the remaining selection.
 */
package com.global.mami.model2.release.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.garrinex.app.R;
import com.garrinex.app.databinding.PhotoPreviewActivityBinding;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model2.release.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览已选图片
 * Pages through the picked photos; the check mark drops a photo from the selection or takes it
 * back. On leaving, the selection (URIs and paths, still index-aligned) goes back on the
 * "SelectModel" bus.
 */
public class PhotoPreViewActivity extends BaseActivity implements View.OnClickListener {
    private PhotoPreviewActivityBinding binding;
    private ArrayList<String> uris;
    private ArrayList<String> paths;
    /** Pages whose photo the user unchecked here. */
    private boolean[] removed;

    public static void start(Context mContext, List<String> uris, List<String> paths, int position, int imgCount) {
        Intent intent = new Intent(mContext, PhotoPreViewActivity.class);
        intent.putStringArrayListExtra("uris", new ArrayList<>(uris));
        // paths must be as long as uris, because finish reads both with the same index.
        intent.putStringArrayListExtra("paths", new ArrayList<>(paths));
        // imgCount (photos already attached) needs no use here: preview only drops photos.
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    public static void start(Context mContext, List<String> uris, List<String> paths, int position) {
        start(mContext, uris, paths, position, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PhotoPreviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        uris = getIntent().getStringArrayListExtra("uris");
        paths = getIntent().getStringArrayListExtra("paths");
        removed = new boolean[uris.size()];
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page objects are the ImageViews themselves.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(imageView).load(Uri.parse(uris.get(position))).into(imageView);
                // A new ImageView is made for each page and removed in destroyItem, so page views
                // are not reused.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The position may lie outside the selection; the first photo is shown then.
        int position = getIntent().getIntExtra("position", 0);
        // With 5 photos, a position of 7 or -1 both become 0.
        position = position >= 0 && position < uris.size() ? position : 0;
        binding.viewPager.setCurrentItem(position, false);
        // showPage is called directly, so the counter and check mark are set even if no page
        // change is reported for the first page.
        showPage(position);
        binding.ivBack.setOnClickListener(this);
        binding.tvCheck.setOnClickListener(this);
        binding.tvOk.setOnClickListener(this);
    }

    private void showPage(int position) {
        // Position 2 out of 5 photos shows "3/5".
        binding.tvTitle.setText((position + 1) + "/" + uris.size());
        if (removed[position]) {
            binding.tvCheck.setBackgroundResource(R.drawable.border_5_white);
            binding.tvCheck.setText("");
        } else {
            binding.tvCheck.setBackgroundResource(R.drawable.border_5_d1a570);
            binding.tvCheck.setText("✓");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                int position = binding.viewPager.getCurrentItem();
                // A second tap undoes the first, taking the photo back into the selection.
                removed[position] = !removed[position];
                showPage(position);
                break;
            case R.id.iv_back:
            case R.id.tv_ok:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        List<String> selectList = new ArrayList<>();
        List<String> selectPathList = new ArrayList<>();
        // Order is kept: with 4 photos and index 1 unchecked, photos 0, 2 and 3 are sent back.
        for (int i = 0; i < uris.size(); i++) {
            if (!removed[i]) {
                selectList.add(uris.get(i));
                selectPathList.add(paths.get(i));
            }
        }
        // The selection is posted before the screen closes, so observers already hold it when the
        // screen below comes back.
        LiveDataBus.get().with("SelectModel").setValue(new SelectModel(selectList, selectPathList));
        super.finish();
    }
}
