/*
 * Serves a fixed list of fragments to a ViewPager and resumes only the current page; a null list
 * reports zero pages.
 */
package com.global.mami.kotlin.holidayactivity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SeckillGoodsPageAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>?
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Relies on getCount: a null list yields zero pages, so no position is requested here.
        return fragments!![position]
    }

    override fun getCount() = fragments?.size ?: 0

}
