/*
 * Builds the pages of a tabbed pager from a list of type entries. Each page is a new fragment
 * whose arguments bundle carries the entry's type id and the new-people flag. Each tab title is
 * the entry's typename. The page count follows the list size, so the list passed in must not be
 * null.
 */
package com.global.mami.model.social.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.global.mami.model.home.fragment.AllTypeItemFragment;
import com.global.mami.model.social.model.AllTypeItem;

import java.util.List;

/**
 * 全部 TAB adapter
 */
public class AllTypeTabAdapter extends FragmentStatePagerAdapter {

    private List<AllTypeItem> list;
    private boolean isNewPeople;

    public AllTypeTabAdapter(FragmentManager fm, List<AllTypeItem> list, boolean isNewPeople) {
        // Only the page on screen is moved to the resumed state, and neighbouring pages that the
        // pager keeps stay at a lower lifecycle state.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
        this.isNewPeople = isNewPeople;
    }

    @Override
    public Fragment getItem(int position) {
        AllTypeItemFragment allTypeItemFragment = new AllTypeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", list.get(position).type_id);
        bundle.putBoolean("isNewPeople", isNewPeople);
        allTypeItemFragment.setArguments(bundle);
        return allTypeItemFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).typename;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
