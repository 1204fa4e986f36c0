/*
 * Holds two fragments created together with the adapter and returns the same instances for the two
 * fixed tabs, so getOkFragment gives callers direct access to the finished-downloads page.
 */
package com.global.mami.model.me.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.global.mami.model.me.fragment.DownLoadOkFragment;
import com.global.mami.model.me.fragment.DownLoadingFragment;

/**
 * Download pages: 下载中 (running downloads), then 已下载 (finished ones).
 */
public class DownLoadTabAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"下载中", "已下载"};
    /**
     * Any position other than 0 maps to okFragment.
     */
    private final DownLoadingFragment loadingFragment = new DownLoadingFragment();
    private final DownLoadOkFragment okFragment = new DownLoadOkFragment();

    public DownLoadTabAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? loadingFragment : okFragment;
    }

    @Override
    public int getCount() {
        // The count follows the titles array, so adding a tab means adding both a title and a
        // fragment.
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    public DownLoadOkFragment getOkFragment() {
        return okFragment;
    }
}
