/*
 * Serves a ready-made list of fragments to a pager, one page per element, and titles the first two
 * pages from a fixed array.
 */
package com.global.mami.model.me.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of "my collection": the collected books, then the book lists.
 */
public class CollectPageAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"书籍", "书单"};
    private final List<Fragment> list;

    public CollectPageAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return list == null ? 0 : list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the two fixed titles get an empty title instead of an index error.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
