/*
 * Supplies the two pages of the collection pager: position 0 builds a CollectAndLikeFragment for
 * the given user_id, and any other position builds a CollectTopicFragment.
 */
package com.global.mami.model.social.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.global.mami.model.social.fragment.CollectAndLikeFragment
import com.global.mami.model.social.fragment.CollectTopicFragment

class CollectPageAdapter(
    fragmentManager: FragmentManager,
    val user_id: String
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> CollectAndLikeFragment(1, user_id)
            else -> CollectTopicFragment()
        }
    }

    /**
     * The count is fixed at two, so getItem only sees 0 and 1, and its else branch is always the
     * topic page.
     */
    override fun getCount(): Int {
        return 2
    }
}
