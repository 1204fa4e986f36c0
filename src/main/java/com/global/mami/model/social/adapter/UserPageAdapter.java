/*
 * Pages a user's profile tabs titled by the given list: position 1 shows a CollectPageFragment,
 * any other position a CollectAndLikeFragment given its position, both for user_id.
 */
package com.global.mami.model.social.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.global.mami.model.social.fragment.CollectAndLikeFragment;
import com.global.mami.model.social.fragment.CollectPageFragment;

import java.util.List;

public class UserPageAdapter extends FragmentPagerAdapter {
    private final List<String> list;
    private String user_id;

    public UserPageAdapter(FragmentManager fm, List<String> titles,String user_id) {
        super(fm);
        list=titles;
        this.user_id=user_id;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter keeps fragments it gets here and reuses them, so this runs once per
        // page.
        if (position == 1) {
            return new CollectPageFragment(user_id);
        } else {
            return new CollectAndLikeFragment(position,user_id);
        }

    }

    @Override
    public int getCount() {
        // A null titles list yields no pages.
        return list == null ? 0 : list.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }
}
