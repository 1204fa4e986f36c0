/*
 * Supplies one BonusCatFragment page for each title in the list. Each page gets a "type" argument
 * equal to its position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is
 * resumed.
 */
package com.global.mami.model.me.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.global.mami.model.me.fragment.BonusCatFragment;

import java.util.List;

public class BonusTabAdapter extends FragmentPagerAdapter {

    private List<String> list;

    public BonusTabAdapter(@NonNull FragmentManager fm, List<String> list) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list=list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BonusCatFragment fragment = new BonusCatFragment();
        Bundle bundle=new Bundle();
        // The index doubles as the type, so reordering the titles changes which type each tab
        // receives.
        bundle.putInt("type",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getCount, this has no null check on the list. It is only reached for positions
        // below getCount.
        return list.get(position);
    }
}
