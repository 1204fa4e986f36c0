/*
 * Serves a fixed list of fragments to a ViewPager, with only the visible page resumed; a null list
 * yields zero pages.
 */
package com.global.mami.kotlin.seckill

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class NewSeckillTopPageAdapter(fm: FragmentManager, fragments: List<Fragment>?):
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments: List<Fragment>?

    init {
        this.fragments=fragments
    }
    /**
     * Returns the stored instance for each position rather than creating a new one.
     */
    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments?.size ?:0
    }
}
