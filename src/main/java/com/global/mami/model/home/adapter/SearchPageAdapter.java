/*
 * Supplies the search result pager with its pages: the page count and tab titles come from the
 * list passed to setList. Page 0 is built as a SearchBookFragment and every other position as a
 * PaperBookFragment, each given the keyword stored by setList.
 */
package com.global.mami.model.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.global.mami.model.home.fragment.PaperBookFragment;
import com.global.mami.model.home.fragment.SearchBookFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The two result pages of SearchResultActivity: 0 audiobooks ("听书"), 1 paper books ("纸质书").
 */
public class SearchPageAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the pager shows no pages until setList is called.
     */
    private List<String> titles = new ArrayList<>();
    private String keyWord;

    public SearchPageAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setList(List<String> titles, String keyWord) {
        this.titles = titles;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? SearchBookFragment.newInstance(keyWord) : new PaperBookFragment(keyWord);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
