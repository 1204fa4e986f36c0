/*
 * Provides one BookListFragment page for each TopListBean, built from its list_id. Each page's tab
 * title is that bean's title.
 */
package com.global.mami.model.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.global.mami.model.home.fragment.BookListFragment;
import com.global.mami.model.social.model.ChartsIndexModel;

import java.util.List;

public class BookListPageAdapter extends FragmentPagerAdapter {

    private List<ChartsIndexModel.DataBean.TopListBean> list;

    /**
     * The page count and titles are read from this list; a null list gives zero pages.
     */
    public void setList(List<ChartsIndexModel.DataBean.TopListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BookListPageAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so
        // this builds a page the first time it is needed.
        return new BookListFragment(list.get(position).list_id);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).title;
    }
}
