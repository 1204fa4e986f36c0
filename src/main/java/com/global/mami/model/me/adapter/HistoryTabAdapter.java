/*
 * Supplies a pager with `count` pages, creating each as a HistoryListFragment whose arguments
 * carry its position under "type", and titling the pages from a fixed three-entry array.
 */
package com.global.mami.model.me.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.global.mami.model.me.fragment.HistoryListFragment;

/**
 * Browsing-history pages: 全部 / 未学完 / 已学完, each a HistoryListFragment with its "type" (0..2).
 */
public class HistoryTabAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"全部", "未学完", "已学完"};
    private final int count;

    public HistoryTabAdapter(@NonNull FragmentManager fm, int count) {
        // With this behaviour only the page on screen is resumed; its neighbours stay at most
        // started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        HistoryListFragment fragment = new HistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the three titles, which occur when count exceeds 3, get an empty title
        // rather than an index error.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
