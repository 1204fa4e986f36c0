/*
 * Pages the social screen's tabs, one per FindTypeModel type, resuming only the current fragment.
 * The type with id 2 maps to the single PlayListFragment built in the constructor, which startPlay
 * calls directly; other types each get a new DiscoverFragment for their id. setPrimaryItem tracks
 * the DiscoverFragment on screen so changeStyle can forward to it.
 */
package com.global.mami.model.social.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.global.mami.kotlin.tiktok.PlayListFragment;
import com.global.mami.model.social.fragment.DiscoverFragment;
import com.global.mami.model.social.model.FindTypeModel;

import java.util.List;

public class SocialTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab order, count and titles all come from this list.
     */
    public  List<FindTypeModel.DataDTO.TypeDTO> mTitles;
    /**
     * Set by getItem on each new DiscoverFragment, then reset by setPrimaryItem to the current
     * page, or null when that page isn't one.
     */
    public DiscoverFragment discoverFragment;
    public PlayListFragment playListFragment;

    public SocialTabAdapter(FragmentManager fm, List<FindTypeModel.DataDTO.TypeDTO> titles) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
        playListFragment = new PlayListFragment();
    }

    public int getTypeId(int position){
        return mTitles.get(position).id;
    }

    public void startPlay(){
        playListFragment.refreshStartPlay();
    }


    /**
     * Switches the tab on screen (setPrimaryItem keeps discoverFragment on it); nothing on the
     * short-video tab.
     */
    public void changeStyle(){
        if (discoverFragment != null) {
            discoverFragment.changeStyle();
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Example: on the id 2 tab the object is playListFragment, so the field becomes null and
        // changeStyle does nothing.
        discoverFragment = object instanceof DiscoverFragment ? (DiscoverFragment) object : null;
    }

    @Override
    public Fragment getItem(int position) {
        if (mTitles.get(position).id == 2){//短视频界面
            return playListFragment;
        }else {
            discoverFragment = new DiscoverFragment(mTitles.get(position).id);
            return discoverFragment;
        }
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).name;
    }
}
